/*
 * Builds a forecast screen's state: three chart series (projected balance, total interest,
 * per-account interest) and a financial-independence message, all from account and transaction
 * data loaded through the DAOs. The chart type and the date range are held in two state flows.
 * chartData switches to the series flow matching the chart type, and that flow turns each range
 * value into a list of LineDataSet for the chart. The series classes are nested Flow
 * implementations that collect forecastDateRange and read the view model's accounts, DAO,
 * formatter settings and year constants. setChartType changes the range before the chart type, so
 * an interest series never starts with the twelve-month range.
 */
package pw.mivorio.myincome.insights.forecast

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import pw.mivorio.myincome.utils.CurrencyHelper
import app.base.core.helpers.chart.ChartEntryLabel
import pw.mivorio.myincome.utils.date.DateHelper
import app.core.common.util.format.CurrencyFormatter
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import pw.mivorio.myincome.data.entities.TransactionType
import pw.mivorio.myincome.prefs.PrefsHelper
import pw.mivorio.myincome.billing.BillingRepository
import pw.mivorio.myincome.billing.PurchasesProvider
import pw.mivorio.myincome.data.dao.AccountDao
import pw.mivorio.myincome.data.dao.TransactionDao
import java.math.BigDecimal
import java.math.BigDecimal.ZERO
import java.math.RoundingMode
import java.util.Calendar
import java.util.Calendar.DAY_OF_YEAR
import java.util.Calendar.MONTH
import java.util.Calendar.YEAR
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn

class ForecastViewModel(
    purchases: PurchasesProvider,
    currencyHelper: CurrencyHelper,
    prefsHelper: PrefsHelper,
    private val accountDao: AccountDao,
    private val transactionsDao: TransactionDao,
    private val dateHelper: DateHelper
) : ViewModel() {

    /**
     * The purchases provider must actually be a BillingRepository; otherwise this cast throws
     * while the view model is being constructed.
     */
    val isPremium = (purchases as BillingRepository).premiumStatus().asLiveData()
    val currency = currencyHelper.currentCurrency()
    private val prefs = prefsHelper.settings()
    val settings get() = prefs

    /**
     * Defaults to the balance chart; setChartType is the intended way to change it, since it also
     * corrects the date range.
     */
    val chartType = MutableStateFlow(ChartType.BALANCE)
    private val forecastDateRange = MutableStateFlow(ForecastDateRange.FIVE_YEARS)
    val dateRange = forecastDateRange.asLiveData()

    /**
     * Captured once at construction, so yearly labels and financial-independence years stay tied
     * to the year the view model was created.
     */
    private val currentYear = Calendar.getInstance().get(Calendar.YEAR)
    /**
     * For example, on day 300 of a 365-day year this gives 65; the balance forecast's yearly
     * points start from this offset.
     */
    private val daysLeftInYear = Calendar.getInstance().getActualMaximum(DAY_OF_YEAR) -
            Calendar.getInstance().get(DAY_OF_YEAR)

    /**
     * Both queries start eagerly when the view model is created and are awaited by the series
     * collectors, so every later emission reuses the same account list rather than querying again.
     */
    private val visibleAccountList = viewModelScope.async { accountDao.getVisibleAccounts() }
    private val notArchivedAccountsList =
        viewModelScope.async { accountDao.getNotArchivedAccounts() }

    /**
     * flatMapLatest cancels the previous series' collection when the chart type changes; the
     * series properties below are referenced only inside this lambda, which runs on collection,
     * after construction has finished.
     */
    val chartData = chartType.flatMapLatest {
        when (it) {
            ChartType.BALANCE -> balanceSeries
            ChartType.TOTAL_INTEREST -> totalInterestSeries
            ChartType.SPLIT_INTEREST -> splitInterestSeries
        }
    }.asLiveData()

    // Forecast tab starts here
    private val balanceSeries = BalanceSeriesFlow(forecastDateRange, this).flowOn(Dispatchers.Default)
    /**
     * flowOn moves the day-by-day and compounding arithmetic of each series onto the Default
     * dispatcher; all three series read the same forecastDateRange.
     */
    private val totalInterestSeries = TotalInterestSeriesFlow(forecastDateRange, this).flowOn(Dispatchers.Default)
    private val splitInterestSeries = SplitInterestSeriesFlow(forecastDateRange, this).flowOn(Dispatchers.Default)


    /**
     * Interest earned on a sum at a specified annual return,
     * compounded over the given number of years.
     *
     * @param interest        The annual return in percent
     * @param sum             The sum to consider
     * @param years           The number of periods (typically annual)
     * @return the rate times the sum times (1 + rate) to the power of years
     */
    private fun calculateReturn(interest: BigDecimal, sum: BigDecimal, years: Int): BigDecimal {
        // Convert the percentage to a rate.
        val interestRate = interest.divide(BigDecimal(100))
        // rate * sum * (1 + rate)^years
        return interestRate.multiply(sum)
            .multiply(interestRate.add(BigDecimal.ONE).pow(years))
    }

    /**
     * Unlike the charts, this queries accounts fresh on each call and counts any account whose
     * annual return is non-null, including zero or negative returns.
     */
    suspend fun getFinancialIndependence(): String {
        val accounts = accountDao.getNotArchivedAccounts()
        val transactions = transactionsDao.getTransactionsByAccountIds(accounts.map { it.id })
        val annualExpenses = if (transactions.isEmpty()) {
            ZERO
        } else {
            // The first returned transaction's date is taken as the start of the history over
            // which expenses are averaged.
            val startDate = transactions.first().date
            val numberOfDays = DateHelper.daysBetween(startDate to Calendar.getInstance().time)
            // Guards the division below; with no elapsed days the annual expenses are zero, so any
            // investment account gives an initial return that already meets them.
            if (numberOfDays == 0) {
                ZERO
            } else {
                val totalExpenses = transactions.filter { it.type == TransactionType.EXPENSE }
                    .fold(BigDecimal.valueOf(0)) { a, transaction -> a + transaction.amount }
                // Daily average at 4 decimals, scaled to a year: 3650 in expenses over 365 days
                // gives 10.0000 × 365.2422 = 3652.422.
                totalExpenses.divide(BigDecimal(numberOfDays), 4, RoundingMode.HALF_UP)
                    .multiply(BigDecimal(365.2422))
            }
        }

        val investmentAccounts = accounts.filter { it.annualReturn != null }
        if (investmentAccounts.isEmpty())
            return "No accounts with annual return found.."

        // The simple one-year return on current balances, e.g. 1000 at 10 percent gives 100.
        val initialReturn = investmentAccounts.fold(ZERO) { a, account ->
            a + (account.annualReturn?.divide(BigDecimal(100)) ?: ZERO).multiply(account.balance)
        }

        if (initialReturn >= annualExpenses)
            return "Financial Independence already reached!"

        var totalInterest = ZERO
        var years = 0
        // Each year recomputes the total from scratch via calculateReturn, stopping at 100 years.
        // Example: one account of 1000 at 10 percent with expenses of 120 gives 110 in year 1 and
        // 121 in year 2, so the loop ends at 2.
        while (totalInterest < annualExpenses && years != 100) {
            years++
            totalInterest = ZERO
            investmentAccounts.forEach {
                it.annualReturn?.let { interest ->
                    totalInterest += calculateReturn(interest, it.balance, years)
                }
            }
        }

        // If 100 years pass without reaching expenses the total is still below them; otherwise the
        // reached year is currentYear plus the loop count.
        return if (totalInterest < annualExpenses)
            "Financial Independence can't be reached in $years years.."
        else
            "Financial Independence reached in ${currentYear + years}, when total interest from investments is ${
                CurrencyFormatter.format(currency.symbol, totalInterest, prefs)
            }"
    }

    /**
     * The range is set first, so that when the new series subscribes it already reads FIVE_YEARS
     * from the state flow instead of TWELVE_MONTHS.
     */
    fun setChartType(chartType: ChartType) {
        if (chartType != ChartType.BALANCE && forecastDateRange.value == ForecastDateRange.TWELVE_MONTHS)
            forecastDateRange.value = ForecastDateRange.FIVE_YEARS
        this.chartType.value = chartType
    }

    fun setForecastDateRange(forecastDateRange: ForecastDateRange) {
        this.forecastDateRange.value = forecastDateRange
    }

    /**
     * Collecting this flow collects the range flow and maps each range to a projected-balance
     * series through BalanceSeriesCollector.
     */
    class BalanceSeriesFlow(
        private val source: Flow<ForecastDateRange>,
        private val model: ForecastViewModel
    ) : Flow<List<LineDataSet>> {

        override suspend fun collect(collector: FlowCollector<List<LineDataSet>>) {
            source.collect(BalanceSeriesCollector(collector, model))
        }

        class BalanceSeriesCollector(
            private val downstream: FlowCollector<List<LineDataSet>>, private val model: ForecastViewModel
        ) : FlowCollector<ForecastDateRange> {
            /**
             * Transactions are re-read on every range emission, while accounts come from the list
             * loaded once at construction.
             */
            override suspend fun emit(value: ForecastDateRange) {
                val accounts = model.visibleAccountList.await()
                val accountTransactions = model.transactionsDao.getTransactionsByAccountIds(
                    accounts.map { it.id }
                )
                // The current total balance of the visible accounts, used as the end point for
                // back-calculating the history.
                val sum = accounts.fold(BigDecimal.valueOf(0)) { acc, account -> acc + account.balance }
                // At least two transactions spanning three or more calendar days (inclusive) are
                // required; otherwise the chart gets an empty list.
                val dataSeries = if (accountTransactions.size < 2 || accountTransactions.run {
                        DateHelper.daysBetween(first().date to last().date) + 1 < 3
                    }) {
                    listOf()
                } else {
                    // cal and cal2 bound a one-day window starting at midnight of the first
                    // transaction's day, and both advance together by one day per iteration.
                    val cal = Calendar.getInstance()
                    cal.time = accountTransactions.first().date
                    DateHelper.atStartOfDay(cal)
                    val cal2 = Calendar.getInstance()
                    cal2.time = cal.time
                    cal2.add(DAY_OF_YEAR, 1)

                    val incomes = accountTransactions.filter { it.type == TransactionType.INCOME }
                    val expenses = accountTransactions.filter { it.type == TransactionType.EXPENSE }
                    val dailyAverages = arrayListOf<BigDecimal>()
                    // Walks every day from the first transaction through today, recomputing the
                    // end of today each time so a loop running past midnight still stops
                    // correctly.
                    while (true) {
                        // Stop once the day lies after the end of today
                        val endOfToday = Calendar.getInstance()
                        endOfToday.set(Calendar.HOUR_OF_DAY, endOfToday.getActualMaximum(Calendar.HOUR_OF_DAY))
                        endOfToday.set(Calendar.MINUTE, endOfToday.getActualMaximum(Calendar.MINUTE))
                        endOfToday.set(Calendar.SECOND, endOfToday.getActualMaximum(Calendar.SECOND))
                        endOfToday.set(Calendar.MILLISECOND, endOfToday.getActualMaximum(Calendar.MILLISECOND))
                        if (cal.time > endOfToday.time) break

                        var totalIncome = ZERO
                        for (transaction in incomes)
                            // The window is half-open: a transaction exactly at the next midnight
                            // belongs to the following day.
                            if (!transaction.date.before(cal.time) && transaction.date.before(cal2.time))
                                totalIncome += transaction.amount

                        var totalExpenses = ZERO
                        for (transaction in expenses)
                            if (!transaction.date.before(cal.time) && transaction.date.before(cal2.time))
                                totalExpenses += transaction.amount

                        // Each entry is that day's net flow, income minus expenses, and a day with
                        // no transactions adds zero.
                        dailyAverages.add(totalIncome - totalExpenses)

                        cal.add(DAY_OF_YEAR, 1)
                        cal2.add(DAY_OF_YEAR, 1)
                    }

                    val total = dailyAverages.fold(BigDecimal.valueOf(0)) { a, b -> a + b }
                    // Subtracting all net flows from the current balance gives the starting
                    // balance. Example: sum 100 and nets [10, -5, 20] (total 25) start at 75,
                    // giving forecasts [75, 85, 80], the balance at the start of each day.
                    var currentVal = sum - total
                    val forecasts = arrayListOf<BigDecimal>()

                    for (it in dailyAverages) {
                        forecasts.add(currentVal)
                        currentVal += it
                    }

                    // Days are numbered from 1, so lastX equals the number of days in the history.
                    val xVals = forecasts.indices.map { BigDecimal.valueOf(it.toLong() + 1) }
                    val curve = ForecastCurve(xVals, forecasts)
                    val lastX = xVals.last()

                    val newSeries = arrayListOf<Entry>()

                    // The range at ordinal 0 is projected monthly from the start of the current
                    // period, one point per month for value.months months.
                    if (value.ordinal == 0) {
                        cal.time = model.dateHelper.currentPeriod().range.first
                        for (i in 1..value.months) {
                            cal.add(MONTH, 1)
                            val daysFromToday = DateHelper.daysBetween(Calendar.getInstance().time to cal.time)
                            // The curve's x is measured in days: the last history day plus the
                            // days from now to the target month.
                            val x = lastX + BigDecimal(daysFromToday)
                            val y = curve.valueAt(x)

                            val year = cal.get(Calendar.YEAR)
                            val name = cal.getDisplayName(MONTH, Calendar.SHORT, Locale.US) ?: ""
                            // Places the point 1,296,000,000 ms (15 days) after the month's
                            // timestamp, while the label still shows that month.
                            val xp = cal.timeInMillis.toFloat() + 1_296_000_000f

                            val label = "$name $year"
                            val amount = CurrencyFormatter.format(model.currency.symbol, y, model.prefs)
                            newSeries.add(Entry(xp, y.toFloat(), ChartEntryLabel(text = label, value = amount)))
                        }
                    } else if (value.ordinal == 1 || value.ordinal == 2 || value.ordinal == 3) {
                        // Ordinals 1 to 3 are projected yearly, one point per year; for any other
                        // ordinal newSeries stays empty.
                        for (i in 1..value.months) {
                            // Example: lastX 400, daysLeftInYear 100 and i = 3 give 400 + 100 + 2
                            // × 365.2422 = 1230.8844.
                            val x = lastX + BigDecimal.valueOf(model.daysLeftInYear.toLong()) +
                                    (BigDecimal(i - 1) * BigDecimal(365.2422))
                            val y = curve.valueAt(x)

                            val year = model.currentYear + i
                            val yearDate = Calendar.getInstance()
                            // The timestamp is the current moment with only the year replaced, so
                            // yearly points keep today's month and day.
                            yearDate.set(YEAR, year)
                            val amount = CurrencyFormatter.format(model.currency.symbol, y, model.prefs)
                            newSeries.add(
                                Entry(
                                    yearDate.timeInMillis.toFloat(),
                                    y.toFloat(),
                                    ChartEntryLabel(text = year.toString(), value = amount)
                                )
                            )
                        }
                    }

                    // A single dataset named after the range.
                    listOf(LineDataSet(newSeries, value.name))
                }

                downstream.emit(dataSeries)
            }
        }
    }

    /**
     * Same wiring as the balance flow, but each range value maps to one series of the combined
     * compound interest across accounts.
     */
    class TotalInterestSeriesFlow(
        private val source: Flow<ForecastDateRange>,
        private val model: ForecastViewModel
    ) : Flow<List<LineDataSet>> {

        override suspend fun collect(collector: FlowCollector<List<LineDataSet>>) {
            source.collect(TotalInterestSeriesCollector(collector, model))
        }

        class TotalInterestSeriesCollector(
            private val downstream: FlowCollector<List<LineDataSet>>, private val model: ForecastViewModel
        ) : FlowCollector<ForecastDateRange> {
            override suspend fun emit(value: ForecastDateRange) {

                // Only accounts with a strictly positive annual return count; null, zero and
                // negative returns are dropped, which also makes the non-null assertion below
                // hold.
                val accountsWithReturn = model.notArchivedAccountsList.await()
                    .filter { it.annualReturn?.signum() == 1 }

                val dataSeries = if (accountsWithReturn.isEmpty()) {
                    listOf()
                } else {
                    val newSeries = arrayListOf<Entry>()

                    // The range's months count is used as a number of years here, with one point
                    // per year after currentYear.
                    for (i in 1..value.months) {
                        var interest = ZERO
                        // For year i, each account adds calculateReturn with exponent i on its
                        // current balance, e.g. 1000 at 10 percent adds 110 for i = 1.
                        accountsWithReturn.forEach { account ->
                            interest += model.calculateReturn(
                                account.annualReturn!!,
                                account.balance,
                                i
                            )
                        }

                        val year = model.currentYear + i
                        val cal = Calendar.getInstance()
                        cal.set(YEAR, year)
                        val interestString = CurrencyFormatter.format(model.currency.symbol, interest, model.prefs)
                        newSeries.add(
                            Entry(
                                cal.timeInMillis.toFloat(),
                                interest.toFloat(),
                                ChartEntryLabel(text = year.toString(), value = interestString)
                            )
                        )
                    }

                    listOf(LineDataSet(newSeries, value.name))
                }

                downstream.emit(dataSeries)
            }
        }
    }

    /**
     * Like the total-interest flow, but emits a separate line per account instead of summing them.
     */
    class SplitInterestSeriesFlow(
        private val source: Flow<ForecastDateRange>,
        private val model: ForecastViewModel
    ) : Flow<List<LineDataSet>> {

        override suspend fun collect(collector: FlowCollector<List<LineDataSet>>) {
            source.collect(SplitInterestSeriesCollector(collector, model))
        }

        class SplitInterestSeriesCollector(
            private val downstream: FlowCollector<List<LineDataSet>>, private val model: ForecastViewModel
        ) : FlowCollector<ForecastDateRange> {
            override suspend fun emit(value: ForecastDateRange) {
                val accountsWithReturn = model.notArchivedAccountsList.await()
                    .filter { it.annualReturn?.signum() == 1 }
                val dataSeries = if (accountsWithReturn.isEmpty()) {
                    listOf()
                } else {
                    // One LineDataSet per qualifying account, in the order the accounts were
                    // loaded.
                    accountsWithReturn.map { account ->
                        val newSeries = arrayListOf<Entry>()
                        for (i in 1..value.months) {
                            val y = model.calculateReturn(
                                account.annualReturn!!,
                                account.balance,
                                i
                            )

                            val year = model.currentYear + i
                            val cal = Calendar.getInstance()
                            cal.set(YEAR, year)

                            val amount = CurrencyFormatter.format(model.currency.symbol, y, model.prefs)
                            // The entry label also carries the account, so a selected point can
                            // identify its account.
                            newSeries.add(
                                Entry(
                                    cal.timeInMillis.toFloat(),
                                    y.toFloat(),
                                    ChartEntryLabel(account, account.name, year.toString(), amount)
                                )
                            )
                        }
                        // Each dataset is named after its account, so two accounts with the same
                        // name get indistinguishable labels.
                        LineDataSet(newSeries, account.name)
                    }
                }

                // An empty list is emitted when no account has a positive return, which clears the
                // chart.
                downstream.emit(dataSeries)
            }
        }
    }
    // Forecast ends here
}
