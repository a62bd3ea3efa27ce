package app.daterange

import app.settings.model.Date
import app.transactions.filter.DateRangeFilter
import app.transactions.filter.DateRangeLabel
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters

/** The days a date range label stands for today. */
object DateRangeMath {
    /**
     * The current period of [label], both ends included: the day; the week from [date]'s first day
     * of week; the month from its first day of month (moved to the month's last day when the month
     * is shorter); the year from its first day of year; ALL_TIME the whole range of
     * [DateRangeFilter.DEFAULT]. CUSTOM has no period of its own and gives today.
     */
    fun create(label: DateRangeLabel, date: Date, today: LocalDate = LocalDate.now()): ClosedRange<LocalDate> =
        when (label) {
            DateRangeLabel.DAY, DateRangeLabel.CUSTOM -> today..today
            DateRangeLabel.WEEK -> {
                val start = today.with(TemporalAdjusters.previousOrSame(date.firstDayOfWeek))
                start..start.plusWeeks(1).minusDays(1)
            }
            DateRangeLabel.MONTH -> {
                fun startIn(month: LocalDate) = month.withDayOfMonth(minOf(date.firstDayOfMonth.coerceAtLeast(1), month.lengthOfMonth()))
                val start = startIn(today).let { if (it.isAfter(today)) startIn(today.minusMonths(1)) else it }
                start..startIn(start.plusMonths(1)).minusDays(1)
            }
            DateRangeLabel.YEAR -> {
                val start = date.firstDayOfYear.atYear(today.year).let {
                    if (it.isAfter(today)) date.firstDayOfYear.atYear(today.year - 1) else it
                }
                start..date.firstDayOfYear.atYear(start.year + 1).minusDays(1)
            }
            DateRangeLabel.ALL_TIME -> DateRangeFilter.DEFAULT.dateRange
        }
}
