/*
 * Builds the chart series for the date range in the repository's current loadState, picking a
 * granularity and summing regular income and expense transactions per period through
 * groupTotalsByPeriod, then deriving net totals. load suspends until loadState emits its first
 * value, so it must run in a coroutine.
 */
package app.dispatch2

import app.transaction2.RegularTransaction
import app.transaction2.Transaction
import app.transaction2.TransactionType
import app.settings.model.SettingsModel
import app.chart.SelectionState
import app.dates.dayCount
import kotlinx.coroutines.flow.first
import java.math.BigDecimal
import java.time.LocalDate

class ChartDataLoader(
    private val repository: SummaryViewModel,
    private val granularity: SelectionState?,
    private val transactions: List<Transaction>,
    private val preferences: SettingsModel,
) {
    suspend fun load(): ChartData {
        // When the range starts today or earlier, its end is clamped to today, so a range ending
        // next month is charted only up to today; ranges starting in the future stay unchanged.
        val filter = repository.loadState.first().let {
            if (!it.dateRangeFilter.dateRange.start.isAfter(LocalDate.now())) {
                val dateRange = it.dateRangeFilter.dateRange
                it.dateRangeFilter.copy(
                    dateRange = dateRange.start..minOf(dateRange.endInclusive, LocalDate.now())
                )
            } else {
                it.dateRangeFilter
            }
        }

        // The first three range labels are always charted by day
        val defaultGranularity = granularity ?: when (filter.label.ordinal) {
            0, 1, 2 -> SelectionState.DAY
            else -> {
                val days = filter.dateRange.dayCount
                // Example: a 30-day custom range gives MONTH and a 4-day range gives DAY; an
                // explicit granularity passed in skips this choice.
                when {
                    days <= 4 -> SelectionState.DAY
                    days <= 36 -> SelectionState.MONTH
                    else -> SelectionState.YEAR
                }
            }
        }

        // Non-regular transactions are excluded; every regular transaction whose type is not
        // INCOME lands in the expense list.
        val regularTransactions = transactions.filterIsInstance<RegularTransaction>()
        val (incomeTransactions, expenseTransactions) = regularTransactions.partition {
            it.type == TransactionType.INCOME
        }

        val incomeSeries = repository.groupTotalsByPeriod(
            incomeTransactions,
            filter.dateRange,
            defaultGranularity
        )
        val expenseSeries = repository.groupTotalsByPeriod(
            expenseTransactions,
            filter.dateRange,
            defaultGranularity
        )
        // Keys come only from incomeSeries, so a period absent from expenseSeries counts its
        // expenses as zero. Example: income 100, expense 40 gives 60.
        val totalSeries = incomeSeries.mapValues { (date, incomeValue) ->
            incomeValue - (expenseSeries[date] ?: BigDecimal.ZERO)
        }

        return ChartData(
            currency = preferences.settings.mainCurrency,
            currencyFormat = preferences.settings.currencyFormat,
            granularity = defaultGranularity,
            incomeSeries = incomeSeries,
            expenseSeries = expenseSeries,
            totalSeries = totalSeries
        )
    }
}
