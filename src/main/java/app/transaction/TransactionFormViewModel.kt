/*
 * Builds the transaction entry form from its navigation arguments and exposes it as one combined
 * UI state. The init block runs refresh, which chooses one of three loaders: an existing
 * transaction, a recurring entry, or a new blank form. Each loader fills the selection flows
 * (accountId, transferToAccountId, categoryId, subcategoryId) and then formState. uiState,
 * categoriesState and subcategoriesState react to those flows. When a record is missing or a
 * transfer is inconsistent, the loaders set isLoading to true and return early instead of
 * throwing.
 */
package app.transaction

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.currency.Currency
import app.currencyui.CurrencyState
import app.money.CurrencyConverter
import app.notes.NoteSuggestions
import app.rates.rateBetween
import app.recurring2.RecurrenceAdvancer
import app.repository.AccountSource
import app.repository.CurrencyRepository
import app.repository.ItemMapper
import app.repository.ItemTransformer
import app.repository.RateSource
import app.repository.RecurrenceDataSource
import app.dao.TemplateDao
import app.repository.SourceStore
import app.scope2.UiHelpers
import app.statesync.StateSyncer
import app.statesync.TopNoteSuggestions
import app.statesync.TransactionBalanceUpdater
import app.statesync.TransactionBuilder
import app.statesync.TransactionReverter
import app.template.toCategoryType
import app.transaction2.RegularTransactionRef
import app.transaction2.TransactionType2
import app.transaction2.TransferTransactionRef
import contextwrap.ContextHolder
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import pw.mivorio.myincome.domain.usecase.transaction.BuildTransferTransactionUseCase
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.util.concurrent.TimeUnit

internal class TransactionFormViewModel(
    internal val savedStateHandle: SavedStateHandle,
    internal val repository: CurrencyRepository,
    internal val categoryRepository: SourceStore,
    internal val accountRepository: RecurrenceDataSource,
    internal val exchangeRateProvider: AccountSource,
    internal val templateRepository: ItemMapper,
    internal val recurringRepository: ItemTransformer,
    internal val settingsRepository: TemplateDao,
    internal val currencyRepository: RateSource,
    internal val getTransactionsUseCase: TransactionBuilder,
    internal val saveTransactionUseCase: BuildTransferTransactionUseCase,
    internal val addTransactionUseCase: TransactionBalanceUpdater,
    internal val updateTransactionUseCase: StateSyncer,
    internal val transactionReverter: TransactionReverter,
    internal val getTemplatesUseCase: TopNoteSuggestions,
    internal val applyRecurringTemplateUseCase: RecurrenceAdvancer,
    internal val dateFormatter: CurrencyConverter,
    internal val analyticsTracker: ContextHolder
) : ViewModel() {

    /**
     * The running exchange-rate lookup; null before the first one (SelectionUpdater cancels it
     * with ?. before starting the next).
     */
    var pendingJob: Job? = null

    /**
     * When present, refresh edits this transaction, and recurringTransactionId is ignored.
     */
    val transactionId: Int? = savedStateHandle.get("transactionId")
    val recurringTransactionId: Int? = savedStateHandle.get("recurringTransactionId")

    /**
     * Starts from the navigation argument, so the account lookup inside uiState can begin before
     * refresh finishes; every loader then overwrites it through setAccountId.
     */
    val accountId: MutableStateFlow<Int?> = MutableStateFlow(savedStateHandle.get<Int>("accountId"))
    val transferToAccountId: MutableStateFlow<Int?> = MutableStateFlow(savedStateHandle.get<Int>("transferToAccountId"))
    val categoryId: MutableStateFlow<Int?> = MutableStateFlow(savedStateHandle.get<Int>("categoryId"))
    val subcategoryId: MutableStateFlow<Int?> = MutableStateFlow(savedStateHandle.get<Int>("subcategoryId"))
    /**
     * Null until a loader runs; every consumer uses filterNotNull, so nothing downstream builds a
     * form before then.
     */
    val formState: MutableStateFlow<TransactionInput?> = MutableStateFlow(null)
    val dialogState: MutableStateFlow<ErrorMessage?> = MutableStateFlow(null)
    /**
     * Starts at construction in viewModelScope, so the reminder check runs in parallel with
     * refresh and is cancelled when the view model is cleared.
     */
    val loadJob: Deferred<Boolean> = viewModelScope.async { shouldShowReminder() }
    /**
     * Set to true on a missing record, an inconsistent transfer, or any upstream error in uiState;
     * the value is passed into each Loaded state.
     */
    val isLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * combineTransform waits for every source to emit, and formState is filtered for nulls, so the
     * state stays Loading until refresh fills the form; CalendarLoader builds each Loaded state.
     * transformLatest cancels the previous lookup whenever its keys change.
     */
    val uiState: StateFlow<TransactionUiState> = combineTransform(
        repository.store,
        formState.filterNotNull(),
        combine(accountId, transferToAccountId) { from, to -> from to to }
            .transformLatest { (from, to) -> accountsLoadContinuation(this, listOfNotNull(from, to)) },
        combine(formState.filterNotNull().map { it.transactionType }.distinctUntilChanged(), categoryId) { type, id -> type.toCategoryType() to id }
            .transformLatest { selection -> categoriesLoadContinuation(this, selection) },
        combine(formState.filterNotNull().map { it.categoryId }.distinctUntilChanged(), subcategoryId) { category, id -> category to id }
            .transformLatest { selection -> subcategoriesLoadContinuation(this, selection) },
        settingsRepository.getTemplates(),
        dialogState,
        isLoading
    ) { values -> CalendarLoader(this, values) }
        .catch { isLoading.update { true } }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = TransactionUiState.Loading
        )

    /**
     * uiState and loadJob are declared above this block, so both already exist when refresh starts
     * filling the flows they read.
     */
    init {
        viewModelScope.launch {
            refresh()
        }
    }

    /**
     * Maps each Loaded state to its currency pair. With replayExpirationMillis 0 and the default
     * stop timeout of 0, the value resets to None as soon as the last collector leaves.
     */
    val categoriesState: StateFlow<CurrencyState> = uiState
        .filterIsInstance<Loaded>()
        .map { state -> CurrencyState.from(resolveAccountPair(state.mainCurrency, state.accounts, state.input)) }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(replayExpirationMillis = 0),
            initialValue = CurrencyState.None
        )
    /**
     * flatMapLatest cancels the previous suggestion flow each time the form input changes, so only
     * suggestions for the latest input are emitted.
     */
    val subcategoriesState: StateFlow<NoteSuggestions> = formState.filterNotNull()
        .flatMapLatest { input -> getTemplatesUseCase(input) }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = NoteSuggestions.Empty
        )

    /**
     * Loads the stored transaction with this id into the form for editing; nothing is saved here.
     */
    internal suspend fun submitTransaction(id: Int) {
        val response = categoryRepository.getTransactionById(id)
        if (response == null) {
            isLoading.update { true }
            return
        }
        when (response) {
            is RegularTransactionRef -> {
                setAccountId(response.accountId)
                categoryId.update { response.categoryId }
                subcategoryId.update { response.subcategoryId }
                // The stored rate is the main-currency amount per account unit, rounded to 8
                // places with HALF_UP. For example, 50 main over 40 account gives 1.25000000. A
                // zero accountAmount makes divide throw ArithmeticException.
                val decimal = response.mainCurrencyAmount.divide(response.accountAmount, 8, RoundingMode.HALF_UP)
                formState.update {
                    // ordinal 0 is income, 1 is expense
                    val type = when (response.type.ordinal) {
                        0 -> TransactionType2.INCOME
                        1 -> TransactionType2.EXPENSE
                        else -> throw NoWhenBranchMatchedException()
                    }
                    val zone = ZoneId.systemDefault()
                    // The stored epoch milliseconds are read in the device's current zone, so the
                    // same record can show a different local time after a zone change.
                    val time = UiHelpers.epochMillisToZonedDateTime(response.timestamp, zone).toLocalDateTime()
                    val amount = response.accountAmount.toPlainString()
                    TransactionInput(type, time, response.isScheduled, amount, decimal, response.accountId, null, response.categoryId, response.subcategoryId, response.note)
                }
            }
            is TransferTransactionRef -> {
                val fromAccountId = response.accountId
                setAccountId(fromAccountId)
                val toAccountId = response.toAccountId
                transferToAccountId.update { toAccountId }
                val toAmount = response.toAccountAmount
                val fromAmount = response.accountAmount
                val decimal: BigDecimal
                val amount: String
                // Only three side combinations are accepted. With both sides, the rate is to over
                // from: 100 out and 92 in gives 0.92000000. With only the source side, the rate is
                // against the main-currency amount. With only the destination side, the
                // destination amount is used both as the amount and as the divisor.
                if (fromAccountId != null && fromAmount != null && toAccountId != null && toAmount != null) {
                    decimal = toAmount.divide(fromAmount, 8, RoundingMode.HALF_UP)
                    amount = fromAmount.toPlainString()
                } else if (fromAccountId != null && fromAmount != null && toAccountId == null && toAmount == null) {
                    decimal = response.mainCurrencyAmount.divide(fromAmount, 8, RoundingMode.HALF_UP)
                    amount = fromAmount.toPlainString()
                } else if (fromAccountId == null && fromAmount == null && toAccountId != null && toAmount != null) {
                    decimal = response.mainCurrencyAmount.divide(toAmount, 8, RoundingMode.HALF_UP)
                    amount = toAmount.toPlainString()
                } else {
                    // Inconsistent transfer sides
                    isLoading.update { true }
                    return
                }
                // Category and subcategory are always null for transfers, while the selection
                // flows keep whatever the caller set before.
                formState.update {
                    val zone = ZoneId.systemDefault()
                    val time = UiHelpers.epochMillisToZonedDateTime(response.timestamp, zone).toLocalDateTime()
                    // A missing side of a transfer stands for the account-less option
                    TransactionInput(
                        TransactionType2.TRANSFER,
                        time,
                        response.isScheduled,
                        amount,
                        decimal,
                        fromAccountId ?: NoAccount.id,
                        toAccountId ?: NoAccount.id,
                        null,
                        null,
                        response.note
                    )
                }
            }
        }
    }

    /**
     * Copies the recurring entry into a new form dated now and not scheduled. The rate is left
     * null because the recurring record carries only an amount.
     */
    internal suspend fun applyRecurringTemplate(id: Int) {
        val recurring = accountRepository.getRecurringTransactionById(id)
        if (recurring == null) {
            isLoading.update { true }
            return
        }
        val recurringAccountId = recurring.accountId
        setAccountId(recurringAccountId)
        transferToAccountId.update { recurring.transferToAccountId }
        categoryId.update { recurring.categoryId }
        subcategoryId.update { recurring.subcategoryId }
        // Both accountRecurringId and transferToAccountId come straight from the record, so a
        // transfer side left null stays null here instead of becoming NoAccount.id.
        formState.update { TransactionInput(recurring.transactionType, LocalDateTime.now(), false, recurring.amount.toPlainString(), null, recurringAccountId, recurring.transferToAccountId, recurring.categoryId, recurring.subcategoryId, recurring.note) }
    }

    /**
     * A saved-state transactionType must be an exact enum name, since valueOf throws
     * IllegalArgumentException otherwise. Without one, the type comes from the first settings
     * snapshot.
     */
    internal suspend fun loadTransaction() {
        val defaultType = savedStateHandle.get<String>("transactionType")?.let { TransactionType2.valueOf(it) }
            ?: repository.store.first().general.defaultTransactionType
        val date = savedStateHandle.get<String>("date")?.let { LocalDate.parse(it) }
        // A "date" argument in ISO format keeps the current time of day; without it the form uses
        // the current date and time.
        val localDateTime = date?.atTime(LocalTime.now()) ?: LocalDateTime.now()
        // Falls back to the primary account when no accountId was passed or the lookup returns
        // null; the result can still be null.
        val account = accountId.value?.let { exchangeRateProvider.getAccountById(it) }
            ?: exchangeRateProvider.getPrimaryAccount()
        formState.update {
            // A transfer always gets an id, using NoAccount.id when there is no account, while
            // income and expense can stay null.
            val value = when (defaultType) {
                TransactionType2.INCOME, TransactionType2.EXPENSE -> account?.id
                TransactionType2.TRANSFER -> account?.id ?: NoAccount.id
            }
            // A blank form: amount "0", no rate, and the category taken from the navigation
            // argument.
            TransactionInput(defaultType, localDateTime, false, "0", null, value, null, categoryId.value, null, null)
        }
    }

    // At most once a week, and only once enough transactions exist
    internal suspend fun shouldShowReminder(): Boolean {
        val settings = repository.store.first()
        // toDays truncates, so a reminder 6.9 days ago counts as 6 and returns false; 7 full days
        // passes.
        if (TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - settings.system.lastReminder) < 7L) {
            return false
        }
        val count = categoryRepository.observeTransactionCount().first()
        // The comparison is strict: exactly 30 transactions still returns false.
        return count > 30
    }

    private suspend fun refresh() {
        // The checks run in order, so an edit id wins over a recurring id, and the new-form path
        // runs only when both are null.
        when {
            transactionId != null -> submitTransaction(transactionId)
            recurringTransactionId != null -> applyRecurringTemplate(recurringTransactionId)
            else -> loadTransaction()
        }
    }

    /**
     * Reads one snapshot of the rates with first(); later rate updates do not change a result
     * already returned.
     */
    suspend fun getConvertedAmount(fromCurrency: String, toCurrency: String): BigDecimal {
        val rates = currencyRepository.exchangeRates().first()
        return rates.rateBetween(fromCurrency, toCurrency)
    }

    /**
     * Returns the source and destination currencies for the current input. For income and expense,
     * the first value is the account's currency or the default, and the second is always the
     * default.
     */
    internal fun resolveAccountPair(
        defaultCurrency: Currency,
        accounts: List<TransactionSource>,
        input: TransactionInput
    ): Pair<Currency, Currency?> {
        val selectedAccountId = input.accountId
        return when (input.transactionType) {
            TransactionType2.INCOME, TransactionType2.EXPENSE -> {
                // The as? cast turns NoAccount, like an id not found in the list, into null, so
                // both cases fall back to the default currency.
                val simpleAccount = accounts.firstOrNull { it.id == selectedAccountId } as? RegularTransactionSource
                Pair(simpleAccount?.account?.currency ?: defaultCurrency, defaultCurrency)
            }
            TransactionType2.TRANSFER -> {
                val from = accounts.firstOrNull { it.id == selectedAccountId }
                val to = accounts.firstOrNull { it.id == input.transferToAccountId }
                // With an account-less source, the destination's currency is used. For example,
                // NoAccount to a USD account gives (USD, default).
                val fromCurrency = when (from) {
                    is RegularTransactionSource -> from.account.currency
                    NoAccount -> when (to) {
                        is RegularTransactionSource -> to.account.currency
                        NoAccount, null -> defaultCurrency
                    }
                    null -> defaultCurrency
                }
                // The destination is null when the destination id is not found, or when it is an
                // account but the source id is not found. For example, an EUR account to an
                // unknown id gives (EUR, null).
                val toCurrency = when (to) {
                    NoAccount -> defaultCurrency
                    is RegularTransactionSource -> when (from) {
                        is RegularTransactionSource -> to.account.currency
                        NoAccount -> defaultCurrency
                        null -> null
                    }
                    null -> null
                }
                Pair(fromCurrency, toCurrency)
            }
        }
    }

    /**
     * The message is stored as is and reaches the UI through the dialogState source of uiState.
     */
    fun updateDialogState(message: ErrorMessage) {
        dialogState.update { message }
    }

    /**
     * Every change restarts the account lookup in uiState, because that branch uses
     * transformLatest on accountId.
     */
    fun setAccountId(id: Int?) {
        accountId.update { id }
    }
}
