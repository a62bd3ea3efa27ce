package app.dispatch2

import app.chart.SelectionState
import app.dates.daysIn
import app.transactions.filter.DateRangeFilter
import app.transactions.filter.DateRangeLabel
import java.time.LocalDate

/** The summary screen: loading, or the period's figures with the chart grouping the user picked (null: none). */
sealed class SummaryUiState {
    data object Loading : SummaryUiState()

    data class Success(val summary: Data, val selection: SelectionState?) : SummaryUiState() {
        /** The chart grouping: the one picked, else the period's default. */
        val granularity: SelectionState get() = selection ?: defaultGranularity(summary.period)

        /** The period's cash flow: income, expenses and their net balance. */
        val balance: CashFlowData get() = summary.cashFlowData
    }
}

/**
 * The chart grouping when none is picked: by day for a day, week or month range; else by the
 * range's length up to today (a range that starts after today keeps its end): up to 4 days by
 * day, up to 36 by month, longer by year.
 */
private fun defaultGranularity(filter: DateRangeFilter): SelectionState {
    val label = filter.label
    if (label == DateRangeLabel.DAY || label == DateRangeLabel.WEEK || label == DateRangeLabel.MONTH) {
        return SelectionState.DAY
    }
    val range = filter.dateRange
    val today = LocalDate.now()
    val days = if (range.start.isAfter(today)) daysIn(range) else daysIn(range.start..minOf(range.endInclusive, today))
    return when {
        days <= 4 -> SelectionState.DAY
        days <= 36 -> SelectionState.MONTH
        else -> SelectionState.YEAR
    }
}
