package periods

import app.settings.model.Date
import app.transactions.filter.DateRangeFilter
import app.transactions.filter.DateRangeLabel
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters

/**
 * The days of the [label] period that holds [today], its weeks, months and years starting on the
 * first days set in [date]: a month starting on the 31st starts on the last day of shorter months.
 * ALL_TIME and CUSTOM (no period of their own) cover every day.
 */
fun rangeFor(label: DateRangeLabel, date: Date, today: LocalDate = LocalDate.now()): ClosedRange<LocalDate> =
    when (label) {
        DateRangeLabel.DAY -> today..today
        DateRangeLabel.WEEK -> {
            val start = today.with(TemporalAdjusters.previousOrSame(date.firstDayOfWeek))
            start..start.plusDays(6)
        }
        DateRangeLabel.MONTH -> {
            val thisMonth = monthStart(today, date.firstDayOfMonth)
            val start = if (thisMonth <= today) thisMonth else monthStart(today.minusMonths(1), date.firstDayOfMonth)
            start..monthStart(start.plusMonths(1), date.firstDayOfMonth).minusDays(1)
        }
        DateRangeLabel.YEAR -> {
            val thisYear = date.firstDayOfYear.atYear(today.year)
            val start = if (thisYear <= today) thisYear else date.firstDayOfYear.atYear(today.year - 1)
            start..date.firstDayOfYear.atYear(start.year + 1).minusDays(1)
        }
        DateRangeLabel.ALL_TIME, DateRangeLabel.CUSTOM -> DateRangeFilter.DEFAULT.dateRange
    }

/** Day [firstDay] of [day]'s month, or its last day when the month is shorter. */
private fun monthStart(day: LocalDate, firstDay: Int): LocalDate =
    day.withDayOfMonth(firstDay.coerceIn(1, day.lengthOfMonth()))
