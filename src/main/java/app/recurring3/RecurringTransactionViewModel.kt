/*
 * Backs a create-or-edit form for a recurring transaction, with a form flow holding user input.
 * The optional id from SavedStateHandle decides whether a stored record is observed. uiState joins
 * the form with account, category and subcategory lists and the error, count and progress flags
 * into one Content value. previewState follows the form's type. init fills the form once app
 * settings arrive, and until then uiState keeps its initial value. submit validates the input,
 * then either reports an error, reports due occurrences, or passes the built RecurringTransaction
 * to advanceTransaction.
 */
package app.recurring3

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.Account
import app.category.Category
import app.category.Subcategory
import app.time.DateUtils
import app.dispatch.FormError
import app.dispatch2.DecimalUtils
import app.occurrence.OccurrenceUtils
import app.recurring.EndType
import app.recurring.RecurringTransaction
import app.recurring.RepeatPeriod
import app.recurring2.OccurrenceGenerator
import app.statesync.TopNoteSuggestions
import app.transaction2.TransactionType2
import java.math.BigDecimal
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@OptIn(ExperimentalCoroutinesApi::class)
internal class RecurringTransactionViewModel(
    savedStateHandle: SavedStateHandle,
    private val transactionRepository: app.repository.CurrencyRepository,
    private val accountRepository: app.repository.AccountSource,
    private val categoryRepository: app.repository.ItemMapper,
    private val settingsRepository: app.repository.ItemTransformer,
    private val database: app.dispatch.RecurrenceDataSource,
    private val dateFormatter: OccurrenceGenerator,
    private val currencyFormatter: TopNoteSuggestions,
) : ViewModel() {

    /**
     * Read once at construction; null means create mode, and isEditing in uiState follows it.
     */
    private val recurringTransactionId =
        savedStateHandle.get<Int>("recurringTransactionId")

    /**
     * flowOf(null) makes create mode look like a record that emits null once, so the combines
     * below still get a value.
     */
    private val recurringTransactions =
        if (recurringTransactionId != null) {
            database.getRecurringTransactionById(recurringTransactionId)
        } else {
            flowOf(null)
        }

    /**
     * async starts at once, so the first settings value loads while the primary account is
     * fetched; prefillRecurringInput awaits it for the default type.
     */
    private val loadJob = viewModelScope.async {
        transactionRepository.getAppSettings().first()
    }

    /**
     * Null until prefill completes, so every filterNotNull below waits on it and setNote does
     * nothing before then.
     */
    private val form = MutableStateFlow<app.recurring3.RecurringInput?>(null)
    private val formError = MutableStateFlow<app.dispatch.FormError?>(null)
    /**
     * Set only by submit, when due occurrences exist and force is false.
     */
    private val occurrenceCount = MutableStateFlow<Int?>(null)
    private val saving = MutableStateFlow(false)
    private val saved = MutableStateFlow(false)

    /**
     * combine over eight flows passes an Array, so each cast index must match the position of its
     * source flow. The transform runs only after every source has emitted once.
     */
    @Suppress("UNCHECKED_CAST")
    val uiState = combine(
        form.filterNotNull(),
        recurringTransactions.flatMapLatest { recurringTransaction ->
            accountRepository.getAccounts(recurringTransaction?.accountId)
        },
        combine(
            form.filterNotNull().map { it.type }.distinctUntilChanged(),
            recurringTransactions,
            ::Pair
        ).flatMapLatest { (type, recurringTransaction) ->
            categoryRepository.getCategories(type, recurringTransaction?.categoryId)
        },
        combine(
            form.filterNotNull().map { it.categoryId }.distinctUntilChanged(),
            recurringTransactions,
            ::Pair
        ).flatMapLatest { (categoryId, recurringTransaction) ->
            categoryRepository.getSubcategories(categoryId, recurringTransaction?.subcategoryId)
        },
        occurrenceCount,
        formError,
        saving,
        saved,
    ) { values ->
        app.recurring3.RecurringTransactionUiState.Content(
            input = values[0] as RecurringInput,
            accounts = values[1] as List<Account>,
            categories = values[2] as List<Category>,
            subcategories = values[3] as List<Subcategory>,
            occurrenceCount = values[4] as Int?,
            formError = values[5] as FormError?,
            saving = values[6] as Boolean,
            saved = values[7] as Boolean,
            isEditing = recurringTransactionId != null
        )
    }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = app.recurring3.RecurringTransactionUiState.ChartSlice
        )

    /**
     * Suggestions are requeried on each form change, and flatMapLatest drops the previous query's
     * flow.
     */
    val previewState = form
        .filterNotNull()
        .flatMapLatest { input ->
            currencyFormatter.getSuggestions(input.type)
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = emptyList()
        )

    init {
        viewModelScope.launch {
            prefillRecurringInput()
        }
    }

    /**
     * Dates are relative to the current day, e.g. on 10 March startDate is 11 March and endDate is
     * 10 April plus one day, 11 April. update replaces any value already in the form.
     */
    private suspend fun prefillRecurringInput() {
        val primaryAccountId = accountRepository.getPrimaryAccount()?.id
        form.update {
            RecurringInput(
                type = loadJob.await().general.transactionType,
                amount = "",
                accountId = primaryAccountId,
                categoryId = null,
                subcategoryId = null,
                transferToAccountId = null,
                note = null,
                startDate = LocalDate.now().plusDays(1),
                repeatInterval = "1",
                repeatPeriod = RepeatPeriod.MONTH,
                endType = EndType.NEVER,
                endDate = LocalDate.now().plusMonths(1).plusDays(1),
                count = 12,
                finishedCount = "0",
                includePastOccurrences = true
            )
        }
    }

    /**
     * force true skips the due-occurrence stop, so the record is saved even when past occurrences
     * are found.
     */
    fun submit(force: Boolean) {
        val input = form.value ?: return

        val decimalAmount = input.amount.toBigDecimalOrNull()
        val type = input.type
        // The rules are checked in order and the first failure wins; e.g. amount "0" gives
        // INVALID_AMOUNT before the account is checked. For transfers DecimalUtils.isPositive must
        // also hold, a rule other types skip.
        val error = if (
            decimalAmount == null ||
            DecimalUtils.isZero(decimalAmount) ||
            (type == TransactionType2.TRANSFER && !DecimalUtils.isPositive(decimalAmount))
        ) {
            FormError.INVALID_AMOUNT
        } else if (input.accountId == null) {
            FormError.EMPTY_ACCOUNT
        } else if (type == TransactionType2.TRANSFER && input.transferToAccountId == null) {
            FormError.EMPTY_TRANSFER_TO_ACCOUNT
        } else if (type == TransactionType2.TRANSFER && input.accountId == input.transferToAccountId) {
            FormError.TRANSFER_ACCOUNTS_MATCH
        } else if (type != TransactionType2.TRANSFER && input.categoryId == null) {
            FormError.EMPTY_CATEGORY
        } else {
            // repeatInterval must parse to a positive Int, so "0" or "x" gives
            // REPEAT_INTERVAL_INVALID. With EndType.COUNT, finishedCount must lie in 0..count, so
            // count 12 with "13" fails.
            val repeatInterval = input.repeatInterval.toIntOrNull()
            if (repeatInterval != null && repeatInterval > 0) {
                if (input.endType == EndType.COUNT) {
                    val finishedCount = input.finishedCount.toIntOrNull()
                    if (finishedCount != null && finishedCount >= 0 && finishedCount <= input.count) {
                        null
                    } else {
                        FormError.FINISHED_COUNT_INVALID
                    }
                } else {
                    null
                }
            } else {
                FormError.REPEAT_INTERVAL_INVALID
            }
        }
        // Assigned even when null, so a corrected form clears the previous error.
        formError.value = error

        if (error != null) return

        viewModelScope.launch {
            val repeatPeriod = input.repeatPeriod
            var startDate = input.startDate
            // Workday schedules never start on a weekend
            if (repeatPeriod == RepeatPeriod.WORKDAYS && DateUtils.isWeekend(startDate)) {
                // next moves strictly forward, so a Saturday or Sunday start becomes the following
                // Monday.
                startDate = startDate.with(TemporalAdjusters.next(DayOfWeek.MONDAY))
            }
            val amount = BigDecimal(input.amount)
            // The EMPTY_ACCOUNT check above makes accountId non-null here.
            val accountId = input.accountId!!
            val repeatInterval = input.repeatInterval.toInt()
            val endType = input.endType
            val endDate = if (endType == EndType.DATE) input.endDate else null
            val count = if (endType == EndType.COUNT) input.count else null
            val finishedCount = input.finishedCount.toInt()
            // Editing keeps the stored orderIndex; a new record goes after the highest index, e.g.
            // max 4 gives 5, or 0 when none exists.
            val orderIndex = recurringTransactions.first()?.orderIndex
                ?: (database.getMaxOrderIndex()?.plus(1) ?: 0)

            // recurringTransactionId ?: 0 passes 0 in create mode, and endDate and count are null
            // unless their end type is chosen.
            val recurringTransaction = RecurringTransaction(
                accountId,
                repeatInterval,
                finishedCount,
                orderIndex,
                recurringTransactionId ?: 0,
                endType,
                repeatPeriod,
                input.type,
                input.categoryId,
                input.subcategoryId,
                input.transferToAccountId,
                count,
                input.note,
                amount,
                endDate,
                startDate,
                null,
                input.includePastOccurrences
            )

            // Occurrences that are already due up to today
            var pendingCount = 0
            if (input.includePastOccurrences) {
                val today = LocalDate.now()
                var occurrence = recurringTransaction
                // Each step moves startDate to OccurrenceUtils.nextDate and adds one to
                // finishedCount until the schedule is finished or passes today. E.g. with dates 1
                // Jan, 1 Feb, 1 Mar, 1 Apr and today 15 Mar, pendingCount ends at 3.
                while (!OccurrenceUtils.isFinished(occurrence) && occurrence.startDate <= today) {
                    pendingCount++
                    occurrence = occurrence.copy(
                        startDate = OccurrenceUtils.nextDate(occurrence),
                        finishedCount = occurrence.finishedCount + 1
                    )
                }
            }

            // Without force the count is published to uiState and the coroutine ends unsaved,
            // while submit(true) continues past this point.
            if (pendingCount != 0 && !force) {
                occurrenceCount.value = pendingCount
                return@launch
            }

            // saving turns true before the call and saved only after it returns; neither is reset
            // in this class.
            saving.value = true

            // The built record goes with the due-occurrence count and today's date.
            dateFormatter.advanceTransaction(
                transaction = recurringTransaction,
                occurrenceCount = pendingCount,
                date = LocalDate.now()
            )

            saved.value = true
        }
    }

    /**
     * Ignored while the form is still null, before prefill completes.
     */
    fun setNote(newNote: String) {
        form.update { it?.copy(note = newNote) }
    }

}
