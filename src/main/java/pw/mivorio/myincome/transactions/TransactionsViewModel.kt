/*
 * Builds the transaction list screen's data for a chosen period. The period state drives a DAO
 * query. The results are then narrowed by a search text and by type, account and category filters.
 * Three MutableStateFlows (period, query, filter) feed one chain, and a new value in any of them
 * re-runs the steps after it. The filtered list is the shared source for the empty-state flag, the
 * income and expense totals, and the date-grouped list items. The init block can preset a filter
 * from saved navigation arguments.
 */
package pw.mivorio.myincome.transactions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import pw.mivorio.myincome.utils.CurrencyHelper
import pw.mivorio.myincome.util.filter.FilterState
import pw.mivorio.myincome.utils.date.DateHelper
import app.core.common.util.format.CurrencyFormatter
import app.main.base.ui.ListItem
import pw.mivorio.myincome.data.entities.TransactionType
import pw.mivorio.myincome.prefs.PrefsHelper
import pw.mivorio.myincome.prefs.model.Settings
import pw.mivorio.myincome.data.dao.AccountDao
import pw.mivorio.myincome.data.dao.CategoryDao
import pw.mivorio.myincome.data.dao.RecurringTransactionDao
import pw.mivorio.myincome.data.dao.TransactionDao
import pw.mivorio.myincome.database.relation.TransactionDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import pw.mivorio.myincome.data.model.Currency
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Locale

@OptIn(ExperimentalCoroutinesApi::class)
class TransactionsViewModel(
    savedStateHandle: SavedStateHandle,
    val accountDao: AccountDao,
    val categoryDao: CategoryDao,
    val transactionsDao: TransactionDao,
    val recurringTransactionsDao: RecurringTransactionDao,
    prefsHelper: PrefsHelper,
    currencyHelper: CurrencyHelper,
    val dateHelper: DateHelper
) : ViewModel() {

    /**
     * Currency and settings are read once at construction, so totals keep this currency symbol and
     * these formatting preferences for the ViewModel's lifetime.
     */
    private val currency: Currency = currencyHelper.currency()
    val preferences: Settings = prefsHelper.settings()

    private val periodLabelSource: MutableLiveData<String> = MutableLiveData<String>()
    val periodLabel: LiveData<String> = periodLabelSource

    private val filterActiveSource: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val filterActive: LiveData<Boolean> = filterActiveSource

    private val noTransactionsSource: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val noTransactions: LiveData<Boolean> = noTransactionsSource

    /**
     * Starts from the period DateHelper reports as current. setSharedPeriod replaces this value
     * and also saves it through dateHelper.
     */
    val sharedPeriodState: MutableStateFlow<FilterState> =
        MutableStateFlow<FilterState>(dateHelper.currentState())

    /**
     * The flowOn(Main) after onEach runs these LiveData writes on the main thread, which
     * MutableLiveData.value requires. filterActive is true for every period except ALL_TIME.
     */
    private val sharedPeriodFlow: Flow<FilterState> = sharedPeriodState
        .onEach { sharedPeriod: FilterState ->
            filterActiveSource.value = sharedPeriod.periodType != FilterState.Period.ALL_TIME
            periodLabelSource.value = DateHelper.formatLabel(sharedPeriod)
        }
        .flowOn(Dispatchers.Main)

    /**
     * A null query turns off text search, and the list passes through unchanged.
     */
    private val searchQuerySource: MutableStateFlow<String?> = MutableStateFlow<String?>(null)
    val searchQuery: LiveData<String?> = searchQuerySource.asLiveData()

    private val filterSource: MutableStateFlow<Triple<List<TransactionType>?, List<Int>?, List<Int>?>?> =
        MutableStateFlow<Triple<List<TransactionType>?, List<Int>?, List<Int>?>?>(null)

    val filters: LiveData<Triple<List<TransactionType>?, List<Int>?, List<Int>?>?> =
        filterSource.asLiveData()

    /**
     * flatMapLatest cancels the query for the previous range when the period changes, so rows from
     * an old range are not emitted after a new one is chosen.
     */
    private val transactionsForPeriod: Flow<List<TransactionDetails>> =
        sharedPeriodFlow.flatMapLatest { sharedPeriod: FilterState ->
            transactionsDao.getTransactionsBetween(
                sharedPeriod.dateRange.first,
                sharedPeriod.dateRange.second
            )
        }

    /**
     * Matching ignores case and checks category, subcategory, note, account and destination
     * account names. For example, the query "rent" keeps a row whose note is "Monthly Rent".
     * Missing names never match.
     */
    private val transactionsByQuery: Flow<List<TransactionDetails>> =
        transactionsForPeriod.combine(searchQuerySource) { list: List<TransactionDetails>, query: String? ->
            if (query == null || list.isEmpty()) return@combine list
            list.filter { details: TransactionDetails ->
                details.category?.name?.contains(query, true) == true
                        || details.subcategory?.name?.contains(query, true) == true
                        || details.transaction.note?.contains(
                    query,
                    true
                ) == true // handle null note case
                        || details.account.name.contains(query, true)
                        || details.toAccount?.name?.contains(query, true) == true
            }
        }

    /**
     * A null filter triple passes everything through. Each non-empty list narrows the result in
     * turn, so the kinds combine as AND and the ids within one list as OR. A null or empty list
     * leaves that kind unfiltered.
     */
    private val filteredTransactions: Flow<List<TransactionDetails>> =
        transactionsByQuery.combine(filterSource) { list: List<TransactionDetails>, filters: Triple<List<TransactionType>?, List<Int>?, List<Int>?>? ->
            if (filters == null || list.isEmpty()) return@combine list
            var result = list
            val types: List<TransactionType>? = filters.first
            if (types != null && types.isNotEmpty()) {
                result = result.filter { details: TransactionDetails ->
                    types.contains(details.transaction.type)
                }
            }
            val accountIds: List<Int>? = filters.second
            // A transfer is kept when either its source or its destination account is in the list.
            if (accountIds != null && accountIds.isNotEmpty()) {
                result = result.filter { details: TransactionDetails ->
                    accountIds.contains(details.account.id)
                            || accountIds.contains(details.toAccount?.id)
                }
            }
            val categoryIds: List<Int>? = filters.third
            if (categoryIds != null && categoryIds.isNotEmpty()) {
                result = result.filter { details: TransactionDetails ->
                    categoryIds.contains(details.transaction.categoryId)
                }
            }
            result
        }

    /**
     * The first flowOn moves the filtering upstream onto Default. The second runs setValue on
     * Main.
     */
    val fullTransactionsList: Flow<List<TransactionDetails>> = filteredTransactions
        .flowOn(Dispatchers.Default)
        .onEach { filtered: List<TransactionDetails> ->
            noTransactionsSource.setValue(filtered.isEmpty())
        }.flowOn(Dispatchers.Main)

    /**
     * Transfers and excluded rows are left out, and both sums start from zero, so an empty list
     * yields two formatted zeros. For example, incomes of 100 and 50 plus an excluded expense of
     * 30 give a plus sign with 150 and a minus sign with 0. This and groupedTransactions each
     * collect fullTransactionsList separately.
     */
    val periodTotals: LiveData<Pair<String, String>> = fullTransactionsList.map { list ->
        val incomeValue = list
            .filter { it.transaction.type == TransactionType.INCOME && !it.transaction.excluded }
            .fold(BigDecimal.valueOf(0)) { acc, d -> acc.add(d.transaction.amount) }
        val expenseValue = list
            .filter { it.transaction.type == TransactionType.EXPENSE && !it.transaction.excluded }
            .fold(BigDecimal.valueOf(0)) { acc, d -> acc.add(d.transaction.amount) }
        "+${CurrencyFormatter.format(currency.symbol, incomeValue, preferences)}" to
        "-${CurrencyFormatter.format(currency.symbol, expenseValue, preferences)}"
    }.asLiveData(viewModelScope.coroutineContext + Dispatchers.Default)

    val groupedTransactions: LiveData<List<ListItem>> = fullTransactionsList.map { list ->
        list
            .groupBy {
                // The key holds day, month name, year and weekday joined by dashes, and the header
                // receives the split parts. groupBy keeps the order in which keys first appear, so
                // headers follow the order the DAO returns.
                SimpleDateFormat("dd-MMMM-yyyy-EEEE", Locale.getDefault())
                    .format(it.transaction.date)
            }
            .flatMap { (dateKey, items) ->
                val parts = dateKey.split("-")
                val header = ListItem.Header(parts)
                val transactions  = items.map { details ->
                    if (details.transaction.type != TransactionType.TRANSFER) {
                        ListItem.TransactionItem(details, currency)
                    } else {
                        ListItem.TransferItem(details)
                    }
                }
                listOf(header) + transactions
            }
    }.asLiveData(viewModelScope.coroutineContext + Dispatchers.Default)

    init {
        // Both arguments must be present, or the non-null assertion throws. A value of -1 means
        // none, and an account id takes precedence over a category id.
        val accountId: Int = savedStateHandle["accountId"]!!
        val categoryId: Int = savedStateHandle["categoryId"]!!
        if (accountId != -1) {
            setFilters(Triple(null, mutableListOf(accountId), null))
        } else if (categoryId != -1) {
            setFilters(Triple(null, null, mutableListOf(categoryId)))
        }
    }

    /**
     * Passing null clears all filters.
     */
    fun setFilters(filters: Triple<List<TransactionType>?, List<Int>?, List<Int>?>?) {
        if (filterSource.value != filters) {
            filterSource.value = filters
        }
    }

    fun setSearchQuery(query: String?) {
        if (searchQuerySource.value != query) {
            searchQuerySource.value = query
        }
    }

    /**
     * Unlike the other setters, this one always writes, and it also persists the period through
     * dateHelper.
     */
    fun setSharedPeriod(sharedPeriod: FilterState) {
        sharedPeriodState.value = sharedPeriod
        dateHelper.saveState(sharedPeriod)
    }
}
