package app.dates

import app.settings.model.Date
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters

/**
 * The months (each from the settings' first day of the month to the day before the next one's)
 * that [range] touches, in order, whole (the first may start before [range], the last end after it).
 */
class MonthSplitter {
    fun split(range: ClosedRange<LocalDate>, settings: Date): List<ClosedRange<LocalDate>> {
        fun startIn(month: LocalDate) = month.withDayOfMonth(settings.firstDayOfMonth.coerceIn(1, month.lengthOfMonth()))
        var start = startIn(range.start).let { if (it > range.start) startIn(range.start.minusMonths(1)) else it }
        return buildList {
            while (start <= range.endInclusive) {
                val next = startIn(start.plusMonths(1))
                add(start..next.minusDays(1))
                start = next
            }
        }
    }
}

/** The weeks (from the settings' first day of the week) that [range] touches, in order, whole. */
class WeekSplitter {
    fun split(range: ClosedRange<LocalDate>, settings: Date): List<ClosedRange<LocalDate>> {
        var start = range.start.with(TemporalAdjusters.previousOrSame(settings.firstDayOfWeek))
        return buildList {
            while (start <= range.endInclusive) {
                add(start..start.plusDays(6))
                start = start.plusWeeks(1)
            }
        }
    }
}
