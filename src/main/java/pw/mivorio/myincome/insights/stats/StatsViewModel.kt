/*
 * Turns a selected filter period into income and expense statistics for a stats screen. The period
 * lives in a MutableStateFlow; each new value is mapped so ALL_TIME becomes a range from the
 * earliest stored transaction until now. The onEach step then loads that range's transactions once
 * and splits them by type. Two IO coroutines post chart line data sets and formatted daily, weekly
 * and monthly averages to LiveData. The mapped flow is cold and is collected only through
 * customPeriodActive, so none of these values update unless that LiveData has an active observer.
 */
package pw.mivorio.myincome.insights.stats

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import pw.mivorio.myincome.data.dao.TransactionDao
import pw.mivorio.myincome.data.entities.Transaction
import pw.mivorio.myincome.prefs.PrefsHelper
import pw.mivorio.myincome.utils.CurrencyHelper
import pw.mivorio.myincome.utils.date.DateHelper
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import pw.mivorio.myincome.data.entities.TransactionType
import app.core.common.util.format.CurrencyFormatter
import pw.mivorio.myincome.util.filter.FilterState
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class StatsViewModel(
    private val transactionsDao: TransactionDao,  // Used in getAllTimePeriod()
    private val prefsHelper: PrefsHelper,
    val dateHelper: DateHelper,
    currencyHelper: CurrencyHelper,
) : ViewModel() {

    val periodLabel = MutableLiveData<String>()
    val periodLabelData: LiveData<String> = periodLabel

    val daysInPeriod = MutableLiveData<Int>()
    val daysInPeriodData: LiveData<Int> = daysInPeriod

    private val chartDataSets = MutableLiveData<List<LineDataSet>>()
    val chartDataSetsData: LiveData<List<LineDataSet>> = chartDataSets

    /**
     * First is the income figure, second the expense figure, both already formatted with the
     * current currency symbol; the weekly and monthly pairs follow the same order.
     */
    private val dailyAverages = MutableLiveData<Pair<String, String>>()
    val dailyAveragesData: LiveData<Pair<String, String>> = dailyAverages

    private val weeklyAverages = MutableLiveData<Pair<String, String>>()
    val weeklyAveragesData: LiveData<Pair<String, String>> = weeklyAverages

    private val monthlyAverages = MutableLiveData<Pair<String, String>>()
    val monthlyAveragesData: LiveData<Pair<String, String>> = monthlyAverages

    /**
     * Starts from DateHelper's default filter state; updateSharedPeriod is the only place here
     * that replaces it.
     */
    private val sharedPeriodState = MutableStateFlow(dateHelper.defaultFilterState())
    val sharedPeriodData: StateFlow<FilterState> = sharedPeriodState

    // Filter period state; resolves the ALL_TIME range for stats calculations
    private val sharedPeriodFlow: Flow<FilterState> = sharedPeriodState
        .map { sharedPeriod ->
            if (sharedPeriod.period == FilterState.Period.ALL_TIME) {
                FilterState(getAllTimePeriod(), FilterState.Period.ALL_TIME)
            } else {
                sharedPeriod
            }
        }
        .onEach { sharedPeriod ->
            periodLabel.value = DateHelper.formatPeriod(sharedPeriod)
            // LiveData.value must be set on the main thread, which this collector runs on, while
            // the IO blocks below use postValue. Adding 1 counts both ends, so a range whose
            // countDays is 0 shows 1 day.
            daysInPeriod.value = DateHelper.countDays(sharedPeriod.range) + 1

            val range = sharedPeriod.range

            // first() takes a single snapshot of the DAO flow, so later database changes are not
            // reflected until the period state emits again.
            val thisList = transactionsDao.getTransactionsBetween(range.first, range.second).first().map { it.transaction }

            val incomes = thisList.filter { it.type == TransactionType.INCOME }
            val expenses = thisList.filter { it.type == TransactionType.EXPENSE }

            // Chart points, one per day of the period at its midday, and the daily averages as
            // flat lines: income, expenses, average income, average expenses. A type without
            // transactions in the period gets no points.
            viewModelScope.launch(Dispatchers.IO) {
                val days = DateHelper.countDays(range) + 1
                // Copies the range start into a Calendar, moves it to its start of day, then
                // advances it one day per loop iteration.
                val dayStart = java.util.Calendar.getInstance().apply { time = range.first }
                DateHelper.atStartOfDay(dayStart)
                val dayXs = arrayListOf<Float>()
                val incomeEntries = arrayListOf<Entry>()
                val expenseEntries = arrayListOf<Entry>()
                for (day in 0 until days) {
                    val from = dayStart.timeInMillis
                    // from is captured before advancing, so each iteration covers [from, next day
                    // start); Calendar day arithmetic keeps days aligned even when a day is not
                    // exactly 24 hours.
                    dayStart.add(java.util.Calendar.DAY_OF_YEAR, 1)
                    // 43,200,000 ms is 12 hours, placing the point at midday, e.g. a day starting
                    // at 00:00 gets x at 12:00 of that day.
                    val x = (from + 43_200_000).toFloat()
                    dayXs.add(x)
                    if (incomes.isNotEmpty()) incomeEntries.add(Entry(x, sumBetween(incomes, from, dayStart.timeInMillis).toFloat()))
                    if (expenses.isNotEmpty()) expenseEntries.add(Entry(x, sumBetween(expenses, from, dayStart.timeInMillis).toFloat()))
                }
                // The same averages as the summary block, drawn as flat lines across every day x
                // so they align with the daily points.
                val incomeAverage = averagePerPeriod(incomes, range).toFloat()
                val expenseAverage = averagePerPeriod(expenses, range).toFloat()
                chartDataSets.postValue(
                    listOf(
                        LineDataSet(incomeEntries, "income"),
                        LineDataSet(expenseEntries, "expenses"),
                        LineDataSet(dayXs.map { Entry(it, incomeAverage) }, "income_average"),
                        LineDataSet(dayXs.map { Entry(it, expenseAverage) }, "expenses_average")
                    )
                )
            }

            // Daily, weekly and monthly averages of the period, each a pair of income and expenses
            viewModelScope.launch(Dispatchers.IO) {
                val income = averagePerPeriod(incomes, range)
                val expense = averagePerPeriod(expenses, range)

                dailyAverages.postValue(Pair(format(income), format(expense)))
                // Weekly and monthly are scaled from the daily average: a daily 25 gives weekly
                // 175 and monthly 760.92125.
                weeklyAverages.postValue(Pair(format(income * WEEK), format(expense * WEEK)))
                monthlyAverages.postValue(Pair(format(income * MONTH), format(expense * MONTH)))
            }
        }

    val customPeriodActive: LiveData<Boolean> = sharedPeriodFlow
        .map { it.period != FilterState.Period.ALL_TIME }.asLiveData()
    private val currency = currencyHelper.currentCurrency()
    val currencyCode = currency.code

    /**
     * Reads the settings on every call, so formatting follows the current preferences.
     */
    private fun format(value: BigDecimal) = CurrencyFormatter.format(currency.symbol, value, prefsHelper.settings())

    /**
     * Half-open interval: a transaction exactly at until belongs to the next day, not this one.
     */
    private fun sumBetween(list: List<Transaction>, from: Long, until: Long) =
        list.filter { it.date.time in from until until }
            .fold(BigDecimal.ZERO) { sum, transaction -> sum.add(transaction.amount) }

    // Range from the earliest transaction until now, or the default range when there is none
    suspend fun getAllTimePeriod(): Pair<Date, Date> {
        val earliestDate = transactionsDao.getEarliestDate()
        return if (earliestDate != null) {
            Pair(earliestDate, Date())
        } else {
            dateHelper.defaultRange()
        }
    }

    /**
     * Average amount per elapsed day. Empty lists and periods starting in the future give zero
     * instead of dividing.
     */
    fun averagePerPeriod(list: List<Transaction>, range: Pair<Date, Date>): BigDecimal {
        if (list.isEmpty()) {
            return BigDecimal.ZERO
        }

        val today = Date()
        // A period that has not started yet has no passed days to average over.
        if (range.first > today) {
            return BigDecimal.ZERO
        }
        // Caps the end at now, so days not yet reached don't dilute the average.
        val rangeEnd = if (range.second > today) today else range.second
        val rangeAvg = DateHelper.countDays(Pair(range.first, rangeEnd)) + 1

        // Drops transactions dated after the capped end; the lower bound is not checked here, so
        // callers pass a list already limited to the range.
        val filteredList = list.filter {
            it.date <= rangeEnd
        }

        val total = filteredList.fold(BigDecimal.valueOf(0)) { total, transaction ->
            total.add(transaction.amount)
        }

        // Four decimals, HALF_UP: a total of 100 over a range whose countDays is 3 gives 100 / 4 =
        // 25.0000.
        return total.divide(BigDecimal(rangeAvg), 4, RoundingMode.HALF_UP)
    }

    /**
     * For ALL_TIME, the resolved range is saved from a coroutine because getAllTimePeriod
     * suspends. The state itself keeps the unresolved value, since sharedPeriodFlow resolves it
     * again on every emission.
     */
    fun updateSharedPeriod(sharedPeriod: FilterState) {
        if (sharedPeriod.period == FilterState.Period.ALL_TIME) {
            viewModelScope.launch {
                val allTimeRange = getAllTimePeriod()

                dateHelper.saveFilterState(
                    FilterState(allTimeRange, FilterState.Period.ALL_TIME)
                )
            }
        } else {
            dateHelper.saveFilterState(sharedPeriod)
        }
        // Assigning the StateFlow value is what re-runs the stats pipeline for active collectors.
        sharedPeriodState.value = sharedPeriod
        dateHelper.saveFilterState(sharedPeriod)
    }

    companion object {
        private val WEEK = BigDecimal(7)
        // Days in an average month of the 365.2422-day year
        private val MONTH = BigDecimal("30.43685")
    }
}
