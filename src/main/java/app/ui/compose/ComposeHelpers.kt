package app.ui.compose

import app.transactions.filter.DateRangeFilter
import app.transactions.filter.DateRangeLabel
import java.text.DateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.format.TextStyle
import java.time.temporal.ChronoUnit
import java.util.Locale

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

    /**
     * [date] in [locale]'s own date form of [style], a java.text.DateFormat style (FULL 0, LONG 1,
     * MEDIUM 2, SHORT 3), with the short day name in front when [withWeekday].
     */
    @JvmStatic
    fun formatDate(
        date: LocalDate,
        withWeekday: Boolean = false,
        locale: Locale = Locale.getDefault(),
        style: Int = DateFormat.MEDIUM,
    ): String {
        val text = DateTimeFormatter.ofLocalizedDate(FormatStyle.values()[style]).withLocale(locale).format(date)
        return if (withWeekday) "${date.dayOfWeek.getDisplayName(TextStyle.SHORT, locale)}, $text" else text
    }
}
