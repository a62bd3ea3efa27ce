package app.export

import app.settings.model.Date
import app.transactions.filter.DateRangeFilter
import app.transactions.filter.DateRangeLabel
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters

/** Date ranges of the period labels, as the date settings (week, month and year start) set them. */
object ExportStatementMapper {
    /**
     * The period of [label] holding [today]: the day, the week from its first day, the month from
     * its first day (the last day of a shorter month), the year from its first day; all time is
     * DateRangeFilter.DEFAULT's range. CUSTOM has no range of its own and gets the month's.
     */
    @JvmStatic
    fun rangeFor(label: DateRangeLabel, dateSettings: Date, today: LocalDate = LocalDate.now()): ClosedRange<LocalDate> =
        when (label) {
            DateRangeLabel.DAY -> today..today
            DateRangeLabel.WEEK -> {
                val start = today.with(TemporalAdjusters.previousOrSame(dateSettings.firstDayOfWeek))
                start..start.plusDays(6)
            }
            DateRangeLabel.MONTH, DateRangeLabel.CUSTOM -> {
                var start = monthStart(today, dateSettings.firstDayOfMonth)
                if (start.isAfter(today)) start = monthStart(today.minusMonths(1), dateSettings.firstDayOfMonth)
                start..monthStart(start.plusMonths(1), dateSettings.firstDayOfMonth).minusDays(1)
            }
            DateRangeLabel.YEAR -> {
                var start = dateSettings.firstDayOfYear.atYear(today.year)
                if (start.isAfter(today)) start = dateSettings.firstDayOfYear.atYear(today.year - 1)
                start..dateSettings.firstDayOfYear.atYear(start.year + 1).minusDays(1)
            }
            DateRangeLabel.ALL_TIME -> DateRangeFilter.DEFAULT.dateRange
        }

    private fun monthStart(inMonth: LocalDate, day: Int): LocalDate =
        inMonth.withDayOfMonth(day.coerceIn(1, inMonth.lengthOfMonth()))
}
