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
import pw.mivorio.myincome.util.filter.FilterState
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import v.b.a.a.c.h

class StatsViewModel(
    private val transactionsDao: TransactionDao,  // Used in getAllTimePeriod()
    private val prefsHelper: PrefsHelper,
    private val dateHelper: DateHelper,
    currencyHelper: CurrencyHelper,
) : ViewModel() {

    val periodLabel = MutableLiveData<String>()
    val periodLabelData: LiveData<String> = periodLabel

    val periodCount = MutableLiveData<Int>()
    val periodCountData: LiveData<Int> = periodCount

    private val chartEntries = MutableLiveData<List<h>>()
    val chartEntriesData: LiveData<List<h>> = chartEntries

    private val datePeriodRange = MutableLiveData<Pair<String, String>>()
    val datePeriodRangeData: LiveData<Pair<String, String>> = datePeriodRange

    private val previousPeriodRange = MutableLiveData<Pair<String, String>>()
    val previousPeriodRangeData: LiveData<Pair<String, String>> = previousPeriodRange

    private val comparisonPeriodRange = MutableLiveData<Pair<String, String>>()
    val comparisonPeriodRangeData: LiveData<Pair<String, String>> = comparisonPeriodRange

    private val sharedPeriodState = MutableStateFlow(dateHelper.defaultFilterState())

    // Filter period state; resolves the ALL_TIME range for stats calculations
    private val sharedPeriodFlow: Flow<FilterState> = sharedPeriodState
        .map { sharedPeriod ->
            if (sharedPeriod.type == FilterState.PeriodType.ALL_TIME) {
                // The all-time range is rebuilt on every emission, so its end is the current time
                // rather than a stored one.
                FilterState(getAllTimePeriod(), FilterState.PeriodType.ALL_TIME)
            } else {
                sharedPeriod
            }
        }
        .onEach { sharedPeriod ->
            periodLabel.value = DateHelper.formatPeriod(sharedPeriod)
            // The one added here counts both ends of the range, as is also done for the average.
            periodCount.value = DateHelper.countDays(sharedPeriod.range) + 1

            val range = sharedPeriod.range

            // Both coroutines below use this one fetched list.
            val thisList = transactionsDao.getTransactionsBetween(range.first, range.second)

            // Chart points, placed by day within the period
            viewModelScope.launch(Dispatchers.IO) {
                val entries = thisList.map { transaction ->
                    h(
                        DateHelper.countDays(Pair(range.first, transaction.date)).toFloat(),
                        transaction.amount().toFloat()
                    )
                }
                chartEntries.postValue(entries)
            }

            // Summary values of the period
            viewModelScope.launch(Dispatchers.IO) {
                val total = thisList.fold(BigDecimal.ZERO) { sum, transaction ->
                    sum.add(transaction.amount())
                }
                val average = averagePerPeriod(thisList, sharedPeriod.range)

                datePeriodRange.postValue(Pair(range.first.toString(), range.second.toString()))
                // This pair carries the period total and the currency code.
                previousPeriodRange.postValue(Pair(total.toPlainString(), currencyCode))
                // This pair carries the daily average and the currency code.
                comparisonPeriodRange.postValue(Pair(average.toPlainString(), currencyCode))
            }
        }

    val customPeriodActive: LiveData<Boolean> = sharedPeriodFlow
        .map { it.type != FilterState.PeriodType.ALL_TIME }.asLiveData()
    val currencyCode = currencyHelper.currentCurrency().code

    // Range from the earliest transaction until now, or the default range when there is none
    suspend fun getAllTimePeriod(): Pair<Date, Date> {
        val earliestDate = transactionsDao.getEarliestDate()
        // A null date means there are no transactions.
        return if (earliestDate != null) {
            Pair(earliestDate, Date())
        } else {
            dateHelper.defaultRange()
        }
    }

    fun averagePerPeriod(list: List<Transaction>, range: Pair<Date, Date>): BigDecimal {
        // With no transactions this returns zero without dividing.
        if (list.isEmpty()) {
            return BigDecimal.ZERO
        }

        val today = Date()
        // Days after now are cut off, so a period reaching into the future is averaged only over
        // the days that have passed.
        val rangeEnd = if (range.second > today) today else range.second
        val rangeAvg = DateHelper.countDays(Pair(range.first, rangeEnd)) + 1

        // Transactions dated after the clamped end are dropped, so the total covers the same days
        // as the day count.
        val filteredList = list.filter {
            it.date <= rangeEnd
        }

        val total = filteredList.fold(BigDecimal.valueOf(0)) { total, transaction ->
            total.add(transaction.amount())
        }

        // Rounds half up to four decimal places. For example, 100 over 3 days gives 33.3333.
        return total.divide(BigDecimal(rangeAvg), 4, RoundingMode.HALF_UP)
    }

    fun updateSharedPeriod(sharedPeriod: FilterState) {
        if (sharedPeriod.type == FilterState.PeriodType.ALL_TIME) {
            viewModelScope.launch {
                val allTimeRange = getAllTimePeriod()

                dateHelper.saveFilterState(
                    FilterState(allTimeRange, FilterState.PeriodType.ALL_TIME)
                )
            }
        } else {
            dateHelper.saveFilterState(sharedPeriod)
        }
        // Setting this value runs the flow again for any active collector.
        sharedPeriodState.value = sharedPeriod
        dateHelper.saveFilterState(sharedPeriod)
    }
}
