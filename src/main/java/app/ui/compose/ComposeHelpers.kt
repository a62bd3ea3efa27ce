package app.ui.compose

import app.transactions.filter.DateRangeFilter
import app.transactions.filter.DateRangeLabel
import java.time.LocalDate
import java.time.temporal.ChronoUnit

object ComposeHelpers {
    /**
     * [filter] moved one period later ([forward]) or earlier: a day, week, month or year by its
     * label, a custom range by its own length in days; all time stays as it is.
     */
    @JvmStatic
    fun shiftDateFilter(filter: DateRangeFilter, forward: Boolean): DateRangeFilter {
        val range = filter.dateRange
        val step: (LocalDate, Long) -> LocalDate = when (filter.label) {
            DateRangeLabel.ALL_TIME -> return filter
            DateRangeLabel.DAY -> { d, n -> d.plusDays(n) }
            DateRangeLabel.WEEK -> { d, n -> d.plusWeeks(n) }
            DateRangeLabel.MONTH -> { d, n -> d.plusMonths(n) }
            DateRangeLabel.YEAR -> { d, n -> d.plusYears(n) }
            DateRangeLabel.CUSTOM -> {
                val days = ChronoUnit.DAYS.between(range.start, range.endInclusive) + 1
                { d, n -> d.plusDays(n * days) }
            }
        }
        val shifted = if (forward) {
            val start = range.endInclusive.plusDays(1)
            start..step(start, 1).minusDays(1)
        } else {
            step(range.start, -1)..range.start.minusDays(1)
        }
        return DateRangeFilter.withDateRange(filter, shifted)
    }
}
