/*
 * Backs an account details dialog: it loads one account by the id in saved state and exposes its
 * name, formatted balances and flags as LiveData. It also builds a daily balance chart and a
 * signed balance change from that account's transactions. Two flows hold separate state: the
 * displayed period and the fetched transaction range. selectPeriod sets both to the same range,
 * while the chart and the change read the displayed period's current value whenever accounts or
 * transactions re-emit. togglePrimaryAccount rewrites the primary flag across every stored
 * account.
 */
package pw.mivorio.myincome.account

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import kotlinx.coroutines.Dispatchers
import pw.mivorio.myincome.utils.CurrencyHelper
import pw.mivorio.myincome.data.dao.AccountDao
import pw.mivorio.myincome.data.dao.TransactionDao
import pw.mivorio.myincome.prefs.PrefsHelper
import app.base.core.helpers.chart.ChartEntryLabel
import pw.mivorio.myincome.util.filter.FilterState
import app.base.core.helpers.money.MoneyFormatter
import pw.mivorio.myincome.utils.date.DateHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.flow
import java.math.BigDecimal
import java.math.RoundingMode
import pw.mivorio.myincome.data.entities.Account
import java.util.Calendar
import java.util.Date
import java.util.Locale

class AccountDetailsDialogViewModel(
    savedStateHandle: SavedStateHandle,
    private val accountDao: AccountDao,
    transactionsDao: TransactionDao,
    private val dateHelper: DateHelper,
    private val prefsHelper: PrefsHelper,
    currencyHelper: CurrencyHelper,
) : ViewModel() {

    /**
     * The id must be present in saved state, or the !! throws while the view model is built; the
     * shown code only reads its value.
     */
    private val _accountId = MutableStateFlow(savedStateHandle.get<Int>("accountId")!!)

    /**
     * A cold flow that emits once, so each LiveData mapped from it runs its own getAccount query
     * when observed.
     */
    private val accountFlow = flow{ emit(accountDao.getAccount(_accountId.value)) }

    val accountName = accountFlow.map { it.name }.asLiveData()
    val balanceText = accountFlow.map { account ->
        MoneyFormatter.format(account.currency.symbol, account.balance, prefsHelper.getCurrencyFormat())
    }.asLiveData()
    /**
     * Emits null when the account already uses the primary currency's code; otherwise it formats
     * convertedAmount with the primary currency's symbol.
     */
    val balanceInMainCurrency = accountFlow.map { account ->
        val primaryCurrency = currencyHelper.getPrimaryCurrency()
        if(account.currency.code != primaryCurrency.code) {
            MoneyFormatter.format(primaryCurrency.symbol, account.convertedAmount(), prefsHelper.getCurrencyFormat())
        } else null
    }.asLiveData()
    val currency = accountFlow.map { it.currency }.asLiveData()
    val iconAndColor = accountFlow.map { it.icon.to(it.color) }.asLiveData()
    /**
     * Reads the flag from its own DAO flow instead of from accountFlow.
     */
    val isPrimary = accountDao.isPrimaryAccount(_accountId.value).asLiveData()
    val isArchived = accountFlow.map { it.isArchived }.asLiveData()

    /**
     * Starts from the same default as periodRange; sharedPeriod exposes it writable, so the
     * displayed period can change without changing the fetched range.
     */
    private val displayedPeriodState = MutableStateFlow(dateHelper.getDefaultFilterState())
    val displayedPeriod = displayedPeriodState.asLiveData()
    val sharedPeriod: MutableStateFlow<FilterState> get() = displayedPeriodState
    val periodStepper: DateHelper get() = dateHelper

    /**
     * The fetched range, writable through chartRange; it may be wider than the displayed period,
     * which is why both collectors below filter again by the displayed range.
     */
    private val periodRange = MutableStateFlow(dateHelper.getDefaultFilterState().range)
    val chartRange: MutableStateFlow<Pair<Date, Date>> get() = periodRange
    /**
     * Re-queries on each range change, and drops excluded transactions before either the chart or
     * the change sees them.
     */
    private val transactions = periodRange.map {
        transactionsDao.getTransactions(listOf(_accountId.value), it.first, it.second).filter { !it.excluded }
    }

    /**
     * Recomputes only when the account or the transaction list emits; the two period flows are
     * read by value, so a change to displayedPeriodState alone does not rebuild the chart.
     */
    val balanceDataSet = accountFlow.combine(transactions) { account, transactionList ->
        // Fill map with balances that correspond to each day in a period
        var accountBalance = account.balance
        val balances = mutableMapOf<Long, BigDecimal>()
        periodRange.value.let { transactionPeriod ->
            val calendarStart = Calendar.getInstance().apply {
                // Both calendars sit on the last day of the fetched range, at its first and last
                // millisecond, and step back together one day per pass.
                time = transactionPeriod.second
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            val calendarEnd = Calendar.getInstance().apply {
                time = transactionPeriod.second
                set(Calendar.HOUR_OF_DAY, getActualMaximum(Calendar.HOUR_OF_DAY))
                set(Calendar.MINUTE, getActualMaximum(Calendar.MINUTE))
                set(Calendar.SECOND, getActualMaximum(Calendar.SECOND))
                set(Calendar.MILLISECOND, getActualMaximum(Calendar.MILLISECOND))
            }
            while(calendarStart.time >= transactionPeriod.first) {
                // The key is midnight plus 12 hours. The balance is stored before that day's
                // transactions are undone, so each key holds the end-of-day balance. Example:
                // balance 100 and one ordinal-1 transaction of 30 that day; the last day gets 100,
                // and the day before gets 130.
                balances[calendarStart.timeInMillis + 43200000] = accountBalance
                transactionList.forEach { transaction ->
                    if(transaction.date >= calendarStart.time && transaction.date <= calendarEnd.time) {
                        // Walking backwards in time, so each transaction of the day is reverted
                        when(transaction.type.ordinal) {
                            0 -> accountBalance = accountBalance.subtract(transaction.amount)
                            1 -> accountBalance = accountBalance.add(transaction.amount)
                            // A transfer out of this account is added back at its own amount. A
                            // transfer into it is removed at the converted amount it received.
                            2 -> if(transaction.accountId == account.id) {
                                accountBalance = accountBalance.add(transaction.amount)
                            } else if(transaction.transferToAccountId == account.id) {
                                accountBalance = accountBalance.subtract(transaction.convertedAmount())
                            }
                        }
                    }
                }
                calendarStart.add(Calendar.DAY_OF_YEAR, -1)
                calendarEnd.add(Calendar.DAY_OF_YEAR, -1)
            }
        }
        // Filter displayed dates

        val displayedPeriod = displayedPeriodState.value
        // Keeps only noon keys inside the displayed range.
        val filteredBalances = balances.filter { (timestamp,_) ->
            timestamp >= displayedPeriod.range.first.time && timestamp <= displayedPeriod.range.second.time
        }

        val balancePast = mutableListOf<Entry>()
        val balanceFuture = mutableListOf<Entry>()

        if(displayedPeriod.period == FilterState.Type.YEAR) {
            // Loops through the 12 months of the displayed range and takes the balance of the last day of each
            val todayCalendar = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
                // Fixed to the last day of the current month
                set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
            }
            // Starts at the displayed range's first month, moved to its last day; the lookup below
            // adds the same 12 hours as the keys built above.
            val datesCalendar = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
                time = displayedPeriod.range.first
                set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
            }

            // One pass per month, and a month with no matching key adds no point.
            for(i in 0 until 12) {
                filteredBalances[datesCalendar.timeInMillis + 43200000]?.run {
                    val monthName = datesCalendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.US) ?: ""
                    val label = MoneyFormatter.format(account.currency.symbol, this, prefsHelper.getCurrencyFormat())
                    // The x value is moved back 1,296,000,000 ms, which is 15 days, so the point
                    // sits mid-month instead of on the month's last day.
                    val entry = Entry(
                        datesCalendar.timeInMillis.toFloat() - 1296000000,
                        this.toFloat(),
                        ChartEntryLabel(prefix = monthName, data = label)
                    )
                    // An entry whose date equals todayCalendar passes both checks and goes into
                    // both sets, so the past and future lines meet there.
                    if(datesCalendar.time <= todayCalendar.time) {
                        balancePast.add(entry)
                    }
                    if(datesCalendar.time >= todayCalendar.time) {
                        balanceFuture.add(entry)
                    }
                }
                datesCalendar.add(Calendar.MONTH, 1)
                // Resets the day to the month's end after each step. Otherwise a shortened day
                // carries forward: Feb 29 plus one month gives Mar 29, and this sets it back to
                // Mar 31.
                datesCalendar.set(Calendar.DAY_OF_MONTH, datesCalendar.getActualMaximum(Calendar.DAY_OF_MONTH))
            }
            listOf(LineDataSet(balancePast, "balance_past"), LineDataSet(balanceFuture, "balance_future"))
        } else {
            val currentDay = Calendar.getInstance().run {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
                // Today at noon, the same convention as the keys, so today's entry lands in both
                // the past and the future lists.
                timeInMillis + 43200000
            }
            // The map was filled newest first, so sorting by key gives the ascending x order the
            // chart needs.
            filteredBalances.toSortedMap().forEach { (timestamp, balance) ->
                val entry = Entry(
                    timestamp.toFloat(),
                    balance.toFloat(),
                    ChartEntryLabel(
                        prefix = "${
                            Calendar.getInstance().apply { timeInMillis = timestamp }
                                .getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.US) ?: ""
                        } ${Calendar.getInstance().apply { timeInMillis = timestamp }.get(Calendar.DAY_OF_MONTH)}",
                        data = MoneyFormatter.format(account.currency.symbol, balance, prefsHelper.getCurrencyFormat())
                    )
                )
                if(timestamp <= currentDay) {
                    balancePast.add(entry)
                }
                if(timestamp >= currentDay) {
                    balanceFuture.add(entry)
                }
            }
            listOf(LineDataSet(balancePast.toList(), "balance_past"), LineDataSet(balanceFuture.toList(), "balance_future"))
        }
    }.asLiveData(viewModelScope.coroutineContext + Dispatchers.Default)

    /**
     * Sums the period's net flow forward in time, the mirror of the backward walk above. Ordinal 0
     * adds, ordinal 1 subtracts, a transfer out subtracts its amount and a transfer in adds its
     * converted amount.
     */
    val balanceChange = accountFlow.combine(transactions) { account, transactionList ->
        val currencySign = account.currency.symbol
        val range = displayedPeriodState.value.range
        val accountId = _accountId.value
        transactionList.filter {
            // Filters by the displayed range read at run time, since the fetched list may cover
            // more days.
            it.date in range.first..range.second
        }.fold(BigDecimal.ZERO) { acc, transaction ->
            when(transaction.type.ordinal) {
                0 -> acc + transaction.amount
                1 -> acc - transaction.amount
                2 -> if(transaction.accountId == accountId) {
                    acc.subtract(transaction.amount)
                } else if(transaction.transferToAccountId == accountId) {
                    acc.add(transaction.convertedAmount())
                } else acc
                else -> acc
            }
        }.let { totalMoneyFlow ->
            var changeString = MoneyFormatter.format(currencySign, totalMoneyFlow.abs(), prefsHelper.getCurrencyFormat())
            // BigDecimal.compareTo returns -1, 0 or 1, and the sign is put in front of the
            // formatted absolute value. Example: a flow of -25 gives "-" followed by the formatted
            // 25, and zero gets no sign.
            when(totalMoneyFlow.compareTo(BigDecimal.ZERO)) {
                -1 -> "-$changeString"
                1 -> "+$changeString"
                else -> changeString
            }
        }
    }.asLiveData(viewModelScope.coroutineContext + Dispatchers.Default)

    /**
     * The DAO call takes no account id.
     */
    private val canNavigateSource = transactionsDao.getFirstTransactionDate()
    val canNavigateBackNext = canNavigateSource.combine(displayedPeriodState) { firstTransactionDate, displayedSharedPeriod ->
        val canNavigateBack = firstTransactionDate != null && firstTransactionDate < displayedSharedPeriod.range.first
        // Going forward is allowed only while the next period would start before the current
        // moment.
        val canNavigateForward = dateHelper.getNextFilterState(displayedSharedPeriod).range.first < Date()
        Pair(canNavigateBack, canNavigateForward)
    }.asLiveData(viewModelScope.coroutineContext + Dispatchers.Default)

    /**
     * Sets the displayed period and the fetched range to one range, so both collectors see
     * matching data; any other type leaves both flows unchanged.
     */
    fun selectPeriod(periodLabel: FilterState.Type) {
        when (periodLabel) {
            FilterState.Type.MONTH -> FilterState(dateHelper.getMonthRange(), periodLabel).let { currentState ->
                displayedPeriodState.value = currentState
                periodRange.value = currentState.range
            }
            FilterState.Type.YEAR -> FilterState(dateHelper.getYearRange(), periodLabel).let { currentState ->
                displayedPeriodState.value = currentState
                periodRange.value = currentState.range
            }
            FilterState.Type.ALL_TIME -> FilterState(dateHelper.getAllTimeRange(), periodLabel).let { currentState ->
                displayedPeriodState.value = currentState
                periodRange.value = currentState.range
            }
            else -> {}
        }
    }

    /**
     * Makes this account the only primary one, or clears it when it already is.
     */
    suspend fun togglePrimaryAccount() {
        // Read fresh from the DAO instead of from isPrimary LiveData. If the account is already
        // primary, makePrimary is false and every primary flag gets cleared.
        val makePrimary = !accountDao.getAccount(_accountId.value).isPrimary
        accountDao.getAccounts().forEach { account ->
            val primary = makePrimary && account.id == _accountId.value
            // Writes only rows whose flag differs, so at most this account ends up primary and
            // unchanged rows cause no update.
            if (account.isPrimary != primary) accountDao.update(account.copy(isPrimary = primary))
        }
    }
}

/**
 * The balance in the main currency at the account's stored rate (account currency units per one
 * main currency unit), as the account form shows it.
 */
fun Account.convertedAmount(): BigDecimal =
    if (exchangeRate.signum() <= 0) BigDecimal.ZERO
    else balance.divide(exchangeRate, 2, RoundingMode.HALF_UP)
