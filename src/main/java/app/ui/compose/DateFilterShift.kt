package app.ui.compose

import app.transactions.filter.DateRangeFilter
import app.transactions.filter.DateRangeLabel
import java.time.LocalDate
import java.time.temporal.ChronoUnit

/**
 * The period right after ([next] true) or right before [filter]'s, with its label: a day, week,
 * month or year on; a custom range by its own number of days. The new range touches the old one,
 * so no day is skipped. ALL_TIME has no neighbour and comes back as it is.
 */
fun shiftDateFilter(filter: DateRangeFilter, next: Boolean): DateRangeFilter {
    val range = filter.dateRange
    val days = ChronoUnit.DAYS.between(range.start, range.endInclusive) + 1
    val step: (LocalDate, Long) -> LocalDate = when (filter.label) {
        DateRangeLabel.ALL_TIME -> return filter
        DateRangeLabel.DAY -> { d, n -> d.plusDays(n) }
        DateRangeLabel.WEEK -> { d, n -> d.plusWeeks(n) }
        DateRangeLabel.MONTH -> { d, n -> d.plusMonths(n) }
        DateRangeLabel.YEAR -> { d, n -> d.plusYears(n) }
        DateRangeLabel.CUSTOM -> { d, n -> d.plusDays(n * days) }
    }
    val shifted = if (next) {
        val start = range.endInclusive.plusDays(1)
        start..step(start, 1).minusDays(1)
    } else {
        val end = range.start.minusDays(1)
        step(end, -1).plusDays(1)..end
    }
    return filter.copy(dateRange = shifted)
}
