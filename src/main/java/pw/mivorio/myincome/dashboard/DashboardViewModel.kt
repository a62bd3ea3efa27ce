/*
 * Builds the dashboard's observable state from account and transaction flows: a formatted total
 * balance, a daily balance chart, the period's net money flow and flags for moving between
 * periods. The account list feeds both the balance sum and the transaction query, which is re-run
 * through flatMapLatest whenever periodRange, the accounts or sharedPeriod change. The chart
 * rebuilds past daily balances by starting from the current total and undoing transactions
 * backwards across periodRange, then keeps only the days inside sharedPeriod. periodChange writes
 * sharedPeriod first and then moves periodRange's start, keeping its end.
 */
package pw.mivorio.myincome.dashboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import pw.mivorio.myincome.billing.BillingRepository
import pw.mivorio.myincome.billing.PurchasesProvider
import pw.mivorio.myincome.data.dao.AccountDao
import pw.mivorio.myincome.data.dao.TransactionDao
import pw.mivorio.myincome.utils.CurrencyHelper
import app.base.core.helpers.chart.ChartEntryLabel
import pw.mivorio.myincome.utils.date.DateHelper
import pw.mivorio.myincome.util.filter.FilterState
import app.base.core.helpers.money.MoneyFormatter
import pw.mivorio.myincome.data.entities.TransactionType
import pw.mivorio.myincome.prefs.PrefsHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import java.math.BigDecimal
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DashboardViewModel(
    purchases: PurchasesProvider,
    private val accountDao: AccountDao,
    private val transactionsDao: TransactionDao,
    val dateHelper: DateHelper,
    private val prefsHelper: PrefsHelper,
    currencyHelper: CurrencyHelper
) : ViewModel() {

    /**
     * The provider is cast to BillingRepository to reach purchaseStatus; a provider of any other
     * type throws ClassCastException while the view model is being built.
     */
    val premiumStatus = (purchases as BillingRepository).purchaseStatus().asLiveData()

    val currency = currencyHelper.currentCurrency()
    val hideBalance = prefsHelper.isBalanceHidden()

    /**
     * Set only as a side effect of the totalBalance flow, which is cold, so this updates only
     * while balanceDataSet, its one collector here, is being observed.
     */
    private val _totalBalanceLive = MutableLiveData<String>()
    val totalBalanceLive: LiveData<String> = _totalBalanceLive
    /**
     * distinctUntilChanged drops an equal re-emitted list, so an unchanged account list neither
     * re-sums balances nor re-queries transactions.
     */
    val accounts = accountDao.accounts()
        .distinctUntilChanged()
    /**
     * The fold starts at zero, so an empty account list gives 0; balances 100.50 and -20 give
     * 80.50. Each flowOn applies to the steps above it, so the sum runs on Default and the
     * LiveData write runs on Main.
     */
    private val totalBalance = accounts
        .map { it.fold(BigDecimal.valueOf(0)) { acc, account -> acc + account.balance } }
        .flowOn(Dispatchers.Default)
        .onEach {
            _totalBalanceLive.value = MoneyFormatter.format(currency.symbol, it, prefsHelper.amountFormat())
        }
        .flowOn(Dispatchers.Main)

    /**
     * sharedPeriod is the period being shown; periodRange is the range the chart walks. Both start
     * from the same current period.
     */
    val sharedPeriod = MutableStateFlow(dateHelper.currentPeriod())
    val sharedPeriodLive = sharedPeriod.asLiveData()
    val periodRange = MutableStateFlow(dateHelper.currentPeriod().range)
    /**
     * Changing sharedPeriod re-queries transactions too, so a period switch that leaves periodRange
     * equal still recomputes. Consumers read sharedPeriod by value.
     */
    private val transactions = combine(periodRange, accounts, sharedPeriod) { dateRange, accountList, _ ->
            transactionsDao.transactionsFor(accountList.map { it.id }, dateRange.first, dateRange.second)
        }
        .flatMapLatest { it }

    /**
     * Emits a past line and a future line for the chart, recomputed whenever the transaction list
     * or the total balance emits.
     */
    val balanceDataSet = transactions
        .combine(totalBalance) { basicTransactionList, totalBalance ->
            val dataSet = mutableMapOf<Long, BigDecimal>()
            val chartRange = periodRange.value

            // startDate is midnight and endDate is the last millisecond of the range's final day,
            // so together they bracket one day; the loop shifts both back by one day.
            val startDate = Calendar.getInstance().apply {
                time = chartRange.second
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            val endDate = Calendar.getInstance().apply {
                time = chartRange.second
                set(Calendar.HOUR_OF_DAY, getActualMaximum(Calendar.HOUR_OF_DAY))
                set(Calendar.MINUTE, getActualMaximum(Calendar.MINUTE))
                set(Calendar.SECOND, getActualMaximum(Calendar.SECOND))
                set(Calendar.MILLISECOND, getActualMaximum(Calendar.MILLISECOND))
            }

            // The current total is taken as the balance at the end of the range's last day. With a
            // total of 500, and an expense of 30 and an income of 100 on that day, the day's key
            // stores 500 and the previous day starts from 500 + 30 - 100 = 430.
            var balance = totalBalance

            // Walk back day by day from the end of the range, undoing each day's transactions;
            // every key points at noon of its day.
            while (startDate.time >= chartRange.first) {
                // The stored value is the balance at the end of that day, recorded before that
                // day's own transactions are undone.
                dataSet[startDate.timeInMillis + 43_200_000] = balance

                val filteredTransactions = basicTransactionList
                    .filter { it.date >= startDate.time && it.date <= endDate.time }

                filteredTransactions.forEach {
                    balance = when (it.type) {
                        TransactionType.EXPENSE -> balance + it.amount
                        // Any other transaction type leaves the balance unchanged.
                        TransactionType.INCOME -> balance - it.amount
                        else -> balance
                    }
                }

                startDate.add(Calendar.DAY_OF_YEAR, -1)
                endDate.add(Calendar.DAY_OF_YEAR, -1)
            }

            // periodRange can start earlier than sharedPeriod, so the walk may cover more days
            // than are shown; only keys inside the selected period are kept.
            val selectedPeriod = sharedPeriod.value
            val selectedRangeBalance = dataSet.asSequence()
                .filter { it.key >= selectedPeriod.range.first.time && it.key <= selectedPeriod.range.second.time }
                .associate { it.key to it.value }

            val pointsUpToToday = mutableListOf<Entry>()
            val pointsAfterToday = mutableListOf<Entry>()
            // For a year, one point per month is taken from the noon key of the month's last day.
            if (selectedPeriod.period == FilterState.Period.YEAR) {
                val endOfCurrentMonth = Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                    val maxDayOfMonth = getActualMaximum(Calendar.DAY_OF_MONTH)
                    set(Calendar.DAY_OF_MONTH, maxDayOfMonth)
                }
                // Assigning time replaces the fields zeroed above, so the time of day comes from
                // range.first. Lookup keys match dataSet only for a midnight start, which is what
                // periodChange produces.
                val selectionDateIterator = Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)

                    time = selectedPeriod.range.first
                    val maxDayOfMonth = getActualMaximum(Calendar.DAY_OF_MONTH)
                    set(Calendar.DAY_OF_MONTH, maxDayOfMonth)
                }
                // Twelve months are checked; a month with no stored balance gives no point.
                for (month in 0 until 12) {
                    selectedRangeBalance[selectionDateIterator.timeInMillis + 43_200_000]?.let { dayBalance ->
                        // Month points are drawn 15 days before the month's last day
                        val x = selectionDateIterator.timeInMillis.toFloat() - 1_296_000_000
                        val y = dayBalance.toFloat()
                        val yFmt = MoneyFormatter.format(currency.symbol, dayBalance, prefsHelper.amountFormat())
                        val xFmt =
                            selectionDateIterator.getDisplayName(
                                Calendar.MONTH,
                                Calendar.SHORT,
                                Locale.US
                            )
                                ?: ""
                        val entry = Entry(x, y, ChartEntryLabel(yFmt = yFmt, xFmt = xFmt))
                        // A point dated exactly endOfCurrentMonth goes into both lists, so the
                        // past and future lines meet there.
                        if (selectionDateIterator.time <= endOfCurrentMonth.time) pointsUpToToday.add(
                            entry
                        )
                        if (selectionDateIterator.time >= endOfCurrentMonth.time) pointsAfterToday.add(
                            entry
                        )
                    }
                    // After adding a month the day is reset to that month's maximum: Jan 31 plus
                    // one month gives Feb 28 or 29, and the reset keeps the next step at Mar 31
                    // rather than Mar 28.
                    selectionDateIterator.add(Calendar.MONTH, 1)
                    selectionDateIterator.set(
                        Calendar.DAY_OF_MONTH,
                        selectionDateIterator.getActualMaximum(Calendar.DAY_OF_MONTH)
                    )
                }
                listOf(
                    LineDataSet(pointsUpToToday, "balance_past"),
                    LineDataSet(pointsAfterToday, "balance_future")
                )
            } else {
                // This equals the dataSet key for today, which splits the points into the past and
                // future lines.
                val todayNoon = Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }.timeInMillis + 43_200_000
                // dataSet was filled backwards in time and associate keeps that order, so sorting
                // is needed for the entries to run in ascending x.
                for ((timestamp, dayBalance) in selectedRangeBalance.toSortedMap()) {
                    val x = timestamp.toFloat()
                    val y = dayBalance.toFloat()
                    val yFmt = MoneyFormatter.format(currency.symbol, dayBalance, prefsHelper.amountFormat())
                    val selectionDate = Calendar.getInstance().apply {
                        timeInMillis = timestamp
                    }
                    // The label reads like "Mar 5", using US short month names.
                    val monthDay =
                        "${selectionDate.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.US).orEmpty()} ${selectionDate.get(
                            Calendar.DAY_OF_MONTH
                        )}"
                    val entry = Entry(x, y, ChartEntryLabel(yFmt = yFmt, xFmt = monthDay))
                    // Today's point is added to both lists, so the two lines join at today.
                    if (timestamp <= todayNoon) pointsUpToToday.add(entry)
                    if (timestamp >= todayNoon) pointsAfterToday.add(entry)
                }
                listOf(
                    LineDataSet(pointsUpToToday.toList(), "balance_past"),
                    LineDataSet(pointsAfterToday.toList(), "balance_future")
                )
            }
        }
        .asLiveData(viewModelScope.coroutineContext + Dispatchers.Default)

    /**
     * Transactions can span the wider periodRange, so only those inside sharedPeriod count. With
     * an income of 1200 and an expense of 450 the text is "+" and the formatted 750; a zero result
     * gets no sign.
     */
    val periodMoneyFlow = transactions
        .map {
            val range = sharedPeriod.value.range
            val income = it.filter { it.date >= range.first && it.date <= range.second }
                .filter { it.type == TransactionType.INCOME }
                .fold(BigDecimal.valueOf(0)) { acc, transaction -> acc + transaction.amount }
            val expense = it.filter { it.date >= range.first && it.date <= range.second }
                .filter { it.type == TransactionType.EXPENSE }
                .fold(BigDecimal.valueOf(0)) { acc, transaction -> acc + transaction.amount }
            val moneyFlow = income - expense

            // The absolute value is formatted and the sign is prefixed here, so the sign's place
            // does not depend on the formatter.
            var str = MoneyFormatter.format(currency.symbol, moneyFlow.abs(), prefsHelper.amountFormat())
            if (moneyFlow < BigDecimal.ZERO) {
                str = "-$str"
            } else if (moneyFlow > BigDecimal.ZERO) {
                str = "+$str"
            }
            str
        }
        .asLiveData(viewModelScope.coroutineContext + Dispatchers.Default)

    /**
     * First: the DAO's date exists and lies before the period start, so a null date gives false.
     * Second: the next period starts before the current moment.
     */
    val canDecreaseIncreasePeriod = transactionsDao.transactionDates()
        .combine(sharedPeriod) { date, period ->
            Pair(
                date != null && date < period.range.first,
                dateHelper.nextPeriod(period).range.first < Date()
            )
        }
        .asLiveData(viewModelScope.coroutineContext + Dispatchers.Default)

    /**
     * True while fewer than three accounts exist.
     */
    suspend fun canCreateFreeAccount(): Boolean =
        accountDao.count() < 3

    /**
     * Tapping the period text switches the chart's period: week, month, year, then week again.
     * The new period is the one that contains the start of the current one.
     */
    fun periodChange(state: FilterState) {
        val next = when (state.period) {
            FilterState.Period.WEEK -> FilterState.Period.MONTH
            FilterState.Period.MONTH -> FilterState.Period.YEAR
            else -> FilterState.Period.WEEK
        }
        // The new start is midnight of the first day of the week, month or year that contains the
        // old start.
        val start = Calendar.getInstance().apply {
            time = state.range.first
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            when (next) {
                FilterState.Period.WEEK -> set(Calendar.DAY_OF_WEEK, firstDayOfWeek)
                FilterState.Period.MONTH -> set(Calendar.DAY_OF_MONTH, 1)
                else -> set(Calendar.DAY_OF_YEAR, 1)
            }
        }
        // End is start plus one unit minus one millisecond: a month starting Mar 1 00:00 ends Mar
        // 31 23:59:59.999.
        val end = (start.clone() as Calendar).apply {
            add(if (next == FilterState.Period.WEEK) Calendar.WEEK_OF_YEAR else if (next == FilterState.Period.MONTH) Calendar.MONTH else Calendar.YEAR, 1)
            add(Calendar.MILLISECOND, -1)
        }
        val newState = FilterState(Pair(start.time, end.time), next)
        sharedPeriod.value = newState
        // sharedPeriod is written first, and the chart's start moves to the new period's start
        // while its end stays the same.
        periodRange.value = Pair(newState.range.first, periodRange.value.second)
    }

}
