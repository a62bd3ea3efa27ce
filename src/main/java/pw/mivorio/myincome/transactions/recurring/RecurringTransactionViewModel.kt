/*
 * Drives the screen for creating or editing a recurring transaction rule. Each form field is held
 * in a MutableStateFlow and exposed to the UI as LiveData. Loading of accounts and of income and
 * expense categories starts when the ViewModel is built, and those results are shared by init, the
 * type-change handler and getCategoryList. On save, the input is checked, one transaction is
 * inserted for each occurrence due up to the end of today, and the rule is stored with the next
 * date still pending. saved then turns true so the UI can close.
 */
package pw.mivorio.myincome.transactions.recurring

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import pw.mivorio.myincome.utils.CurrencyHelper
import pw.mivorio.myincome.utils.date.DateHelper
import pw.mivorio.myincome.transactions.ErrorType
import pw.mivorio.myincome.data.entities.TransactionType
import pw.mivorio.myincome.data.entities.Frequency
import pw.mivorio.myincome.prefs.PrefsHelper
import pw.mivorio.myincome.prefs.model.Settings
import pw.mivorio.myincome.database.TransactionRepository
import pw.mivorio.myincome.data.dao.AccountDao
import pw.mivorio.myincome.data.dao.CategoryDao
import pw.mivorio.myincome.data.dao.RecurringTransactionDao
import pw.mivorio.myincome.data.entities.Account
import pw.mivorio.myincome.data.entities.Category
import pw.mivorio.myincome.data.entities.RecurringTransaction
import pw.mivorio.myincome.data.entities.Subcategory
import pw.mivorio.myincome.data.entities.Transaction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.async
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class RecurringTransactionViewModel(
    savedStateHandle: SavedStateHandle,
    private val recurringTransactionsDao: RecurringTransactionDao,
    private val transactionRepo: TransactionRepository,
    private val accountDao: AccountDao,
    private val categoryDao: CategoryDao,
    private val currencyHelper: CurrencyHelper,
    prefsHelper: PrefsHelper
): ViewModel() {

    val settings: Settings = prefsHelper.settings()
    /**
     * The "recurringTransactionId" argument must be present or construction throws; -1 marks a new
     * rule, and any other value is the id of the rule to edit.
     */
    private val recurringTransactionId = savedStateHandle.get<Int>("recurringTransactionId")!!
    private val isNew = recurringTransactionId == -1
    val transactionTypeState = MutableStateFlow<TransactionType?>(null)
    val amountState = MutableStateFlow<BigDecimal?>(null)
    val dateState = MutableStateFlow<Date?>(null)
    val frequencyState = MutableStateFlow<Frequency?>(null)
    val noteState = MutableStateFlow<String?>(null)
    val accountState = MutableStateFlow<Account?>(null)
    val categoryState = MutableStateFlow<Category?>(null)
    val subcategoryState = MutableStateFlow<Subcategory?>(null)
    val transferAccountState = MutableStateFlow<Account?>(null)

    /**
     * Each async starts at construction and runs once, so awaiting it again later returns the same
     * list without another DAO call.
     */
    val accountsDeferred = viewModelScope.async { accountDao.getAccounts() }
    private val incomeCategoriesDeferred = viewModelScope.async { categoryDao.getCategories(TransactionType.INCOME) }
    private val expenseCategoriesDeferred = viewModelScope.async { categoryDao.getCategories(TransactionType.EXPENSE) }
    /**
     * Remembers the type whose defaults were last applied, so the same type does not reset
     * category or transfer fields a second time.
     */
    private var appliedTransactionType: TransactionType? = null

    /**
     * Each newly selected type resets the dependent fields: income and expense pick the first category of
     * that type, and a transfer clears the category and picks a destination account.
     */
    val transactionType = transactionTypeState
            .filterNotNull()
            .onEach {
                // For an existing rule, init sets this field before it sets the type. The loaded
                // category and transfer account therefore survive the first emission and are not
                // replaced by defaults.
                if (it == appliedTransactionType) return@onEach
                appliedTransactionType = it
                when (it) {
                    TransactionType.INCOME -> {
                        transferAccountState.value = null
                        subcategoryState.value = null
                        categoryState.value = incomeCategoriesDeferred.await().firstOrNull()
                    }
                    TransactionType.EXPENSE -> {
                        transferAccountState.value = null
                        subcategoryState.value = null
                        categoryState.value = expenseCategoriesDeferred.await().firstOrNull()
                    }
                    else -> {
                        // A transfer goes to the first account that differs from the source account
                        transferAccountState.value = accountsDeferred.await().firstOrNull { a -> a != accountState.value }
                        subcategoryState.value = null
                        categoryState.value = null
                    }
                }
            }
            .asLiveData()
    val amount = amountState
            .filterNotNull()
            .map { it.toString() }
            .asLiveData()
    val date = dateState
            .filterNotNull()
            .map {
                // Formats the date with the full month name, a two-digit day and a four-digit
                // year, using the device's default locale.
                SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault()).format(it)
            }
            .asLiveData()
    val frequencyLabel = frequencyState
        .filterNotNull()
        .map { it.label }
        .asLiveData()
    val note = noteState
        .filterNotNull()
        .asLiveData()
    /**
     * These four are not filtered for null, so observers also receive null when the type handler
     * clears a field.
     */
    val account = accountState.asLiveData()
    val category = categoryState.asLiveData()
    val subcategory = subcategoryState.asLiveData()
    val transferAccount = transferAccountState.asLiveData()
    /**
     * Reloads the subcategory list on every category change and emits null when no category is
     * selected, for example after switching to a transfer.
     */
    val subcategories = categoryState
        .map { c -> c?.let { categoryDao.getSubcategories(it.id) } }
        .asLiveData()

    /**
     * Holds the most recent validation failure. It is set directly, so saveRecurringTransaction
     * must be called on the main thread.
     */
    private val errorState = MutableLiveData<ErrorType>()
    val error: LiveData<ErrorType> = errorState
    /**
     * Goes from false to true after a save or delete finishes, and nothing sets it back to false.
     */
    private val savedState = MutableStateFlow(false)
    val saved = savedState.asLiveData()

    init {
        viewModelScope.launch {
            val accounts = accountsDeferred.await()
            // A new rule defaults to an expense dated now on the first account. Setting the type
            // lets the type handler pick the first expense category.
            if (isNew) {
                transactionTypeState.value = TransactionType.EXPENSE
                dateState.value = Date()
                accountState.value = accounts.firstOrNull()
            } else {
                val recurringTransaction =
                        recurringTransactionsDao.getRecurringTransaction(recurringTransactionId) ?: return@launch
                appliedTransactionType = recurringTransaction.type
                transactionTypeState.value = recurringTransaction.type
                amountState.value = recurringTransaction.amount
                dateState.value = recurringTransaction.date
                frequencyState.value = recurringTransaction.period
                noteState.value = recurringTransaction.note
                accountState.value = accounts.firstOrNull { it.id == recurringTransaction.accountId }
                transferAccountState.value = accounts.firstOrNull { it.id == recurringTransaction.transferToAccountId }
                // getCategoryList reads the type set just above, so the list matches the loaded
                // type; for a transfer it returns null and the category stays null.
                val category = getCategoryList()?.firstOrNull { it.id == recurringTransaction.categoryId }
                categoryState.value = category
                subcategoryState.value = category?.let { c ->
                    categoryDao.getSubcategories(c.id).firstOrNull { it.id == recurringTransaction.subcategoryId }
                }
            }
        }
    }

    /**
     * Returns null for any type other than income or expense, including when no type is set yet.
     */
    suspend fun getCategoryList(): List<Category>? {
        return when (transactionTypeState.value) {
            TransactionType.EXPENSE -> expenseCategoriesDeferred.await()
            TransactionType.INCOME -> incomeCategoriesDeferred.await()
            else -> null
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure: account, then amount, then
     * category for income or expense, or transfer account for a transfer. The amount comes in as
     * raw text from the caller, not from amountState.
     */
    fun saveRecurringTransaction(amount: String, note: String) {
        // With no type selected, the call does nothing.
        transactionTypeState.value?.let { type ->
            val startDate = dateState.value
            val frequency = frequencyState.value
            val account = accountState.value
            val category = categoryState.value
            val subcategory = subcategoryState.value
            val transferAccount = transferAccountState.value

            if (account == null) {
                errorState.value = ErrorType.ACCOUNT_EMPTY
                return
            }

            // Text that is not a number, such as "abc", fails here. "0" and "-5" parse but fail
            // the next check, so only values above zero pass.
            val amountBigDecimal = try {
                amount.toBigDecimal()
            } catch (e: Exception) {
                errorState.value = ErrorType.AMOUNT_ERORR
                return
            }
            if (amountBigDecimal <= BigDecimal.ZERO) {
                errorState.value = ErrorType.AMOUNT_ERORR
                return
            }

            if (type == TransactionType.INCOME || type == TransactionType.EXPENSE) {
                if (category == null) {
                    errorState.value = ErrorType.CATEGORY_EMPTY
                    return
                }
            } else {
                if (transferAccount == null) {
                    errorState.value = ErrorType.ACCOUNT
                    return
                }
                // A transfer is rejected when the destination equals the source under ==.
                if (account == transferAccount) {
                    errorState.value = ErrorType.TRANSFER_ACCOUNT_MATCH
                    return
                }
            }

            if (frequency != null && startDate != null) {
                viewModelScope.launch {
                    // Clearing the time makes a start date of today compare as midnight, so an
                    // occurrence due today is always at or before todayEnd and gets inserted.
                    val calendar = Calendar.getInstance().apply { time = startDate }
                    DateHelper.clearTime(calendar)

                    // An excluded start date skips all inserts, but the rule is still saved below
                    // with its start date set to midnight.
                    if (!DateHelper.isExcluded(startDate)) {
                        if (frequency == Frequency.WORK_DAYS) {
                            if (!DateHelper.isWorkDay(startDate)) {
                                // For work days, a start date that is not a work day is moved
                                // forward once with nextDate before the loop.
                                calendar.time = DateHelper.nextDate(frequency, calendar.time)
                            }
                        }
                        // Insert every occurrence that is due up to the end of today
                        while (true) {
                            // Rebuilt on each pass as today at its last millisecond, so every
                            // occurrence up to the end of today counts as due.
                            val todayEnd = Calendar.getInstance().apply {
                                set(Calendar.HOUR_OF_DAY, getActualMaximum(Calendar.HOUR_OF_DAY))
                                set(Calendar.MINUTE, getActualMaximum(Calendar.MINUTE))
                                set(Calendar.SECOND, getActualMaximum(Calendar.SECOND))
                                set(Calendar.MILLISECOND, getActualMaximum(Calendar.MILLISECOND))
                            }
                            // A start date after today breaks on the first pass: nothing is
                            // inserted and the rule keeps its original date.
                            if (calendar.time > todayEnd.time) break
                            val sourceCurrency = account.currency.code
                            val destinationCurrency =
                                    transferAccount?.currency?.code ?: currencyHelper.defaultCurrency().code
                            val exchangeRate = currencyHelper.getExchangeRate(sourceCurrency, destinationCurrency)
                                    ?: BigDecimal.ONE

                            val transaction = Transaction(
                                type,
                                amountBigDecimal,
                                exchangeRate,
                                calendar.time,
                                note.ifBlank { null },
                                false,
                                account.id,
                                category?.id,
                                subcategory?.id,
                                transferAccount?.id
                            )
                            transactionRepo.insert(transaction)
                            // Each pass moves the calendar one step forward, so when the loop ends
                            // it holds the first occurrence after today.
                            calendar.time = DateHelper.nextDate(frequency, calendar.time)
                        }
                    }

                    // The stored date is the calendar after the loop, which is the next occurrence
                    // not yet inserted. This prevents the same dates from being inserted again.
                    val recurringTransaction = RecurringTransaction(
                        type,
                        amountBigDecimal,
                        calendar.time,
                        frequency,
                        account.id,
                        transferAccount?.id,
                        category?.id,
                        subcategory?.id,
                        note.ifBlank { null },
                        0
                    )
                    if (isNew) {
                        // A new rule is inserted with id 0; an edit keeps the same fields but
                        // copies in the id from the saved state so update targets the existing
                        // row.
                        recurringTransactionsDao.insert(recurringTransaction)
                    } else {
                        recurringTransactionsDao.update(
                            recurringTransaction.copy(
                                id = recurringTransactionId
                            )
                        )
                    }

                    // Set only after the transactions and the rule have been written, so observers
                    // do not leave the screen before the writes finish.
                    savedState.value = true
                }
            }
        }
    }

    /**
     * Deletes the rule; transactions it already created stay. Observers of saved leave the screen.
     */
    fun delete() {
        viewModelScope.launch {
            recurringTransactionsDao.deleteById(recurringTransactionId)
            savedState.value = true
        }
    }

    /**
     * Changing the type here starts the type handler, which resets dependent fields unless the
     * type matches the one already applied.
     */
    fun selectTransactionType(transactionType: TransactionType) {
        transactionTypeState.value = transactionType
    }
}
