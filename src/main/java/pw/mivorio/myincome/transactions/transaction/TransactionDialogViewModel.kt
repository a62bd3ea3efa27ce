/*
 * Backs the dialog that creates or edits a single income, expense or transfer, turning saved-state
 * arguments and database rows into editable form state and writing the result back. The
 * transaction being edited, the account list and the two category lists are each fetched once, at
 * construction, as shared Deferred values. The mutable flows hold the live form state: init fills
 * them, the view writes into them, and derived LiveData recompute pickers, the converted amount
 * and the currency-mismatch flag from them. Saving reads every flow, validates, builds one
 * Transaction and inserts or updates it. Closing is signalled through closeRequested.
 */
package pw.mivorio.myincome.transactions.transaction

import androidx.hilt.Assisted
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import pw.mivorio.myincome.data.entities.Transaction
import pw.mivorio.myincome.transactions.ErrorType
import pw.mivorio.myincome.data.entities.TransactionType
import pw.mivorio.myincome.data.model.Currency
import pw.mivorio.myincome.database.TransactionRepository
import pw.mivorio.myincome.data.dao.AccountDao
import pw.mivorio.myincome.data.dao.CategoryDao
import pw.mivorio.myincome.data.dao.TransactionDao
import pw.mivorio.myincome.data.entities.Account
import pw.mivorio.myincome.data.entities.Category
import pw.mivorio.myincome.data.entities.Subcategory
import pw.mivorio.myincome.database.relation.TransactionDetails
import pw.mivorio.myincome.prefs.PrefsHelper
import pw.mivorio.myincome.prefs.model.Settings
import pw.mivorio.myincome.utils.CurrencyHelper
import pw.mivorio.myincome.utils.InAppReviewManager
import pw.mivorio.myincome.utils.date.DateHelper
import pw.mivorio.myincome.utils.format.AmountFormatter
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Hilt builds this through the assisted SavedStateHandle, which carries the dialog arguments read
 * below.
 */
class TransactionDialogViewModel @ViewModelInject constructor(
    @Assisted savedStateHandle: SavedStateHandle,
    private val transactionRepository: TransactionRepository,
    private val accountDao: AccountDao,
    private val categoryDao: CategoryDao,
    private val transactionDao: TransactionDao,
    val dateHelper: DateHelper,
    private val currencyHelper: CurrencyHelper,
    private val prefsHelper: PrefsHelper,
    val reviewHelper: InAppReviewManager
) : ViewModel() {

    /**
     * -1 marks a new transaction, both when the argument is missing and when it is passed as -1.
     */
    val transactionId = savedStateHandle.get<Int?>("transactionId") ?: -1
    val isNewTransaction = transactionId == -1
    val userSettings: Settings = prefsHelper.getSettings()
    /**
     * Read once at construction, so later preference changes are not seen by an open dialog.
     */
    val quickTransactionBalance: Boolean = prefsHelper.preferences.getBoolean(
        "quick_transaction_balance",
        false
    )
    /**
     * TransactionType.valueOf throws IllegalArgumentException for a string that matches no
     * constant; a missing argument leaves null so init falls back to the stored default type.
     */
    private val transactionType = savedStateHandle.get<String?>("transactionType")
        .let { if (it != null) TransactionType.valueOf(it) else null }
    private val accountId = savedStateHandle.get<Int?>("accountId") ?: -1
    /**
     * -1 means no preselected category; otherwise the id seeds both the new-transaction category
     * and the category picker's default.
     */
    private var categoryId = savedStateHandle.get<Int?>("categoryId") ?: -1

    /**
     * Started at construction and awaited by init and by every map builder, so the edited row is
     * queried once and shared; it resolves to null for new transactions.
     */
    private val loadedTransaction: Deferred<TransactionDetails?> = viewModelScope.async {
        if (isNewTransaction) {
            null
        } else {
            transactionDao.getTransactionDetails(transactionId)
        }
    }

    val transactionTypeFlow: MutableStateFlow<TransactionType?> = MutableStateFlow(null)
    val amountFlow: MutableStateFlow<BigDecimal> = MutableStateFlow(BigDecimal.ZERO)
    val exchangeRateFlow: MutableStateFlow<BigDecimal> = MutableStateFlow(BigDecimal.ONE)
    val dateFlow = MutableStateFlow(Date())
    val noteFlow: MutableStateFlow<String?> = MutableStateFlow(null)
    val excludedFlow = MutableStateFlow(false)
    val fromAccountFlow: MutableStateFlow<Account?> = MutableStateFlow(null)
    val categoryFlow: MutableStateFlow<Category?> = MutableStateFlow(null)
    val subcategoryFlow: MutableStateFlow<Subcategory?> = MutableStateFlow(null)
    val toAccountFlow: MutableStateFlow<Account?> = MutableStateFlow(null)

    /**
     * The account list and both category lists are loaded once per ViewModel, and every later
     * picker map is built from these same lists.
     */
    private val accountList: Deferred<List<Account>> = viewModelScope.async {
        accountDao.getAll()
    }
    private val incomeCategoryList: Deferred<List<Category>> = viewModelScope.async {
        categoryDao.getCategories(TransactionType.INCOME)
    }
    private val expenseCategoryList: Deferred<List<Category>> = viewModelScope.async {
        categoryDao.getCategories(TransactionType.EXPENSE)
    }

    // LOADED ONCE
    val defaultCurrency: Currency = currencyHelper.getDefaultCurrency()

    // LIVEDATA ONLY FOR BINDING UI DATA
    val transactionTypeLive = transactionTypeFlow.mapNotNull { it }.asLiveData()
    /**
     * A new formatter is made for each emitted date, giving the full month name, a two-digit day
     * and a four-digit year in the device locale.
     */
    val dateText = dateFlow.map {
        SimpleDateFormat(
            "MMMM dd, yyyy",
            Locale.getDefault()
        ).format(it)
    }.asLiveData()
    /**
     * Besides producing the flag, each emission calls updateExchangeRate first. The rate therefore
     * follows type and account changes only while this LiveData is observed, because asLiveData
     * collects only then.
     */
    val hasCurrencyMismatch =
        combine(transactionTypeFlow, fromAccountFlow, toAccountFlow) { type, from, to ->
            if (type != null && from != null) {
                updateExchangeRate(type, from, to)
            }
            mismatchResult(type, from, to)
        }.asLiveData()
    val noteLive = noteFlow.asLiveData()

    /**
     * Shows the amount divided by the rate in the target account's currency, or the default
     * currency when there is no target; with amount 100 and rate 4 the text is built from 25.00.
     */
    val secondaryAmountText =
        combine(
            combine(exchangeRateFlow, amountFlow) { exchangeRate, amount ->
                AmountConverter.convert(amount, exchangeRate)
            },
            toAccountFlow
        ) { amount, toAccount ->
            AmountFormatter.format(
                toAccount?.currency?.code ?: defaultCurrency.code,
                amount,
                userSettings
            )
        }.asLiveData()

    /**
     * Emits once, on the IO dispatcher; getFromAccountMap also sets fromAccountFlow, which in turn
     * feeds hasCurrencyMismatch.
     */
    val fromAccountMap = liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
        emit(getFromAccountMap())
    }

    /**
     * A transfer replaces the category picker with the list of target accounts, so the same
     * LiveData drives both pickers.
     */
    val categoryMap = transactionTypeFlow.mapNotNull {
        when (it) {
            null -> null
            TransactionType.TRANSFER -> getTransferToAccountMap()
            else -> getCategoryMap(it)
        }
    }.asLiveData(Dispatchers.IO)

    /**
     * Recomputed on every category change; a null result hides the subcategory view.
     */
    val subcategoryMap = categoryFlow.map { getSubcategoryMap(it) }.asLiveData()

    // LIVEDATA FOR VIEW INTERACTION
    private val amountTextMutable = MutableLiveData<String?>()
    val amountText: LiveData<String?> = amountTextMutable
    private val savingMutable = MutableLiveData(false)
    val isSaving: LiveData<Boolean> = savingMutable
    private val alertMutable = MutableLiveData<ErrorType?>()
    val alert: LiveData<ErrorType?> = alertMutable
    private val closeRequestedMutable = MutableLiveData(false)
    val closeRequested: LiveData<Boolean> = closeRequestedMutable

    /**
     * New transactions take their type from the argument or from the stored default. Edits copy
     * every field of the loaded row into the flows. The amount text is set separately because the
     * view edits text, not amountFlow.
     */
    init {
        viewModelScope.launch {
            if (isNewTransaction) {
                transactionTypeFlow.value = this@TransactionDialogViewModel.transactionType
                    ?: prefsHelper.getDefaultTransactionType()
                amountFlow.value = BigDecimal.ZERO
                amountTextMutable.postValue("0")
                if (categoryId != -1) {
                    categoryFlow.value = categoryDao.getCategoryById(categoryId)
                }
            } else {
                loadedTransaction.await()?.let {
                    transactionTypeFlow.value = it.transaction.type
                    amountFlow.value = it.transaction.amount
                    // The pattern always shows two decimals with a dot, so an amount of 12.5
                    // appears as "12.50" whatever the device locale.
                    amountTextMutable.postValue(
                        DecimalFormat(
                            "0.00",
                            DecimalFormatSymbols(Locale.US).apply { groupingSeparator = '.' }
                        ).format(it.transaction.amount)
                    )
                    exchangeRateFlow.value = it.transaction.exchangeRate
                    dateFlow.value = it.transaction.date
                    noteFlow.value = it.transaction.note
                    excludedFlow.value = it.transaction.excluded
                    fromAccountFlow.value = it.fromAccount
                    categoryFlow.value = it.category
                    subcategoryFlow.value = it.subcategory
                    toAccountFlow.value = it.toAccount
                }
            }
        }
    }

    /**
     * A new transaction has nothing stored, so it only closes; affectRelatedTransactions is passed
     * straight to the repository.
     */
    fun onDeleteClicked(affectRelatedTransactions: Boolean) = viewModelScope.launch {
        if (!isNewTransaction) {
            transactionRepository.delete(transactionId, affectRelatedTransactions)
        }
        closeRequestedMutable.value = true
    }

    /**
     * Checks run in order (accounts, amount, target account or category, transfer accounts,
     * exchange rate) and only the first failure is reported through alert; nothing is stored
     * then. A stored transaction closes the sheet through the same signal as a delete.
     */
    fun onSaveClicked() = viewModelScope.launch {
        // Without a type nothing is validated, no alert is raised and nothing is stored.
        val type = transactionTypeFlow.value ?: return@launch
        val account = fromAccountFlow.value
        val toAccount = toAccountFlow.value
        val category = categoryFlow.value
        val amount = amountFlow.value
        val error = when {
            account == null -> ErrorType.NO_ACCOUNTS_AVAILABLE
            amount.signum() <= 0 -> ErrorType.AMOUNT
            type == TransactionType.TRANSFER && toAccount == null -> ErrorType.ACCOUNT
            type != TransactionType.TRANSFER && category == null -> ErrorType.ACCOUNT
            type == TransactionType.TRANSFER && toAccount == account -> ErrorType.TRANSFER_ACCOUNTS_SAME
            exchangeRateFlow.value.signum() <= 0 -> ErrorType.EXCHANGE_RATE
            else -> null
        }
        // The account test repeats the first check so that account counts as non-null for the code
        // below.
        if (error != null || account == null) {
            alertMutable.value = error
            return@launch
        }
        val isTransfer = type == TransactionType.TRANSFER
        // A blank or whitespace-only note is stored as null, and the sixth argument is whether the
        // chosen date lies after the current moment. Transfers keep only the target account, while
        // the other types keep category and subcategory, so stale picker values of the other kind
        // are dropped.
        val transaction = Transaction(
            type,
            amount,
            exchangeRateFlow.value,
            dateFlow.value,
            noteFlow.value?.trim()?.ifBlank { null },
            dateFlow.value.after(Date()),
            account.id,
            if (isTransfer) null else category?.id,
            if (isTransfer) null else subcategoryFlow.value?.id,
            if (isTransfer) toAccount?.id else null
        )
        savingMutable.value = true
        if (isNewTransaction) {
            transactionRepository.insert(transaction)
        } else {
            // An edit reuses the original id so the repository replaces the existing row.
            transactionRepository.update(transaction.copy(id = transactionId))
        }
        savingMutable.value = false
        closeRequestedMutable.value = true
    }

    /**
     * For a new transaction the chosen account is the one named by the accountId argument, then
     * the account flagged default, then the first one. An empty list returns an empty map and
     * leaves fromAccountFlow unset. For an edit the loaded row's account is used, and a missing
     * one is recorded and thrown.
     */
    suspend fun getFromAccountMap(): Map<Account, Boolean> {
        val list = accountList.await()
        val defaultAccount = if (isNewTransaction) {
            list.find { it.id == accountId }
                ?: list.find { it.default }
                ?: if (list.isNotEmpty()) {
                    list.first()
                } else {
                    return emptyMap()
                }
        } else {
            loadedTransaction.await()?.fromAccount
        } ?: run {
            val exception = NullPointerException("From account must not be null in loaded transaction")
            FirebaseCrashlytics.getInstance().recordException(exception)
            throw exception
        }

        fromAccountFlow.value = defaultAccount
        // Each listed account maps to whether it is the chosen one; an activated chosen account is
        // also written as true, which adds it if the list lacks it.
        val map = list.associateWith { it == defaultAccount }.toMutableMap()
        if (defaultAccount.activated)
            map[defaultAccount] = true
        return map
    }

    suspend fun getSubcategoryMap(category: Category?): Map<Subcategory, Boolean>? {
        if (category == null) {
            return null
        }
        val list = categoryDao.getSubcategories(category.id)
        if (list.isEmpty()) {
            return null // Do not show the view
        }
        // A subcategory already picked wins over the one stored on the edited transaction.
        val defaultSubcategory =
            subcategoryFlow.value ?: loadedTransaction.await()?.subcategory
        val map = list.associateWith { it == defaultSubcategory }.toMutableMap()
        if (defaultSubcategory != null && defaultSubcategory.activated)
            map[defaultSubcategory] = true
        return map
    }

    suspend fun getCategoryMap(transactionType: TransactionType): Map<Category, Boolean> {
        val list = when (transactionType) {
            TransactionType.INCOME -> incomeCategoryList.await()
            TransactionType.EXPENSE -> expenseCategoryList.await()
            TransactionType.TRANSFER -> {
                val exception = IllegalStateException("Category map cannot return map for Transfer type")
                FirebaseCrashlytics.getInstance().recordException(exception)
                throw exception
            }
        }
        // Default precedence: the category already picked, then the categoryId argument, then the
        // edited transaction's category.
        val default = categoryFlow.value
            ?: if (categoryId != -1) categoryDao.getCategoryById(categoryId) else null
            ?: loadedTransaction.await()?.category
        val map = list.associateWith { it == default }.toMutableMap()
        if (default != null && default.activated)
            map[default] = true
        return map
    }

    /**
     * Uses notes from the current category when it has any, otherwise notes from all transactions.
     * It counts each distinct note and returns up to seven, most frequent first; for ["a","b","a"]
     * the result is ["a","b"].
     */
    suspend fun getMostUsedNotes(): List<String> {
        val category = categoryFlow.value
        val originalList = mutableListOf<String>()

        if (category == null) {
            originalList.addAll(transactionDao.getAllNotes())
        } else {
            val categoryNotes = transactionDao.getNotesByCategory(category.id)
            if (categoryNotes.isNotEmpty()) {
                originalList.addAll(categoryNotes)
            } else {
                originalList.addAll(transactionDao.getAllNotes())
            }
        }

        val noteOccurrences = mutableMapOf<String, Int>()
        for (note in originalList) {
            noteOccurrences[note] = (noteOccurrences[note] ?: 0) + 1
        }
        // The map keeps first-seen order and the sort is stable, so notes with equal counts stay
        // in the order they first appeared.
        val results = noteOccurrences.entries.sortedByDescending { it.value }

        return results.take(7).map { it.key }
    }

    /**
     * Built from the same full account list, so the source account is offered as a target too;
     * saving rejects that pair with TRANSFER_ACCOUNTS_SAME.
     */
    suspend fun getTransferToAccountMap(): Map<Account, Boolean> {
        val defaultAccount = toAccountFlow.value ?: loadedTransaction.await()?.toAccount
        val fromAccounts = accountList.await()
        val map = fromAccounts.associateWith { it == defaultAccount }.toMutableMap()
        if (defaultAccount != null && defaultAccount.activated)
            map[defaultAccount] = true
        return map
    }

    fun setDate(date: Date) {
        dateFlow.value = date
    }

    /**
     * Without a target currency the rate comes from the default-rate lookup for the source
     * currency.
     */
    suspend fun getFreshExchangeRates(
        from: String,
        to: String?
    ): BigDecimal {
        return if (to == null) {
            currencyHelper.getDefaultExchangeRate(from)
        } else {
            currencyHelper.getExchangeRate(from, to)
        }
    }

    /**
     * Holds the latest rate fetch, so a newer account or type selection cancels the older request.
     */
    private var exchangeRateJob: Job? = null

    /**
     * Income and expense in the default currency need no conversion and use 1. Every other case
     * except a transfer between equal currencies fetches a rate asynchronously.
     */
    private fun updateExchangeRate(type: TransactionType, from: Account, to: Account?) {
        exchangeRateJob?.cancel()
        if (type != TransactionType.TRANSFER && from.currency == defaultCurrency) {
            exchangeRateFlow.value = BigDecimal.ONE
        } else {
            // A transfer without a target account never matches, so the rate is refreshed
            if (type == TransactionType.TRANSFER && from.currency == (to?.currency ?: true)) {
                exchangeRateFlow.value = BigDecimal.ONE
                return
            }
            exchangeRateJob = viewModelScope.launch {
                val rate = getFreshExchangeRates(from.currency.code, to?.currency?.code)
                // Skips the write if this job was cancelled meanwhile, so an older response cannot
                // overwrite a newer rate.
                if (isActive) exchangeRateFlow.value = rate
            }
        }
    }

    /**
     * Income and expense mismatch when the account currency is not the default one; a transfer
     * mismatches when source and target currencies differ. A missing type, source account or
     * transfer target gives false.
     */
    private fun mismatchResult(
        type: TransactionType?,
        from: Account?,
        to: Account?
    ): Boolean {
        return if (type == null || from == null) {
            false
        } else when {
            type == TransactionType.INCOME || type == TransactionType.EXPENSE -> {
                from.currency != defaultCurrency
            }
            type == TransactionType.TRANSFER && to != null -> {
                from.currency != to.currency
            }
            else -> false
        }
    }

    /**
     * A rate of exactly 1 returns the amount unchanged with its own scale; a zero or negative rate
     * gives 0. Any other rate divides to two decimals with half-up rounding, so 10 at rate 3 gives
     * 3.33.
     */
    object AmountConverter {
        fun convert(amount: BigDecimal, rate: BigDecimal): BigDecimal {
            return if (rate.compareTo(BigDecimal.ONE) == 0) {
                amount
            } else if (rate.compareTo(BigDecimal.ZERO) == 0) {
                BigDecimal.ZERO
            } else if (rate.compareTo(BigDecimal.ZERO) == -1) {
                BigDecimal.ZERO
            } else {
                amount.divide(rate, 2, RoundingMode.HALF_UP)
            }
        }
    }
}
