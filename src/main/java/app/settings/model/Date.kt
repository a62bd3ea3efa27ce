/*
 * Chosen starts of week, month and year; the month day is an unchecked Int.
 */
package app.settings.model

import java.time.DayOfWeek
import java.time.MonthDay

data class Date(
    val firstDayOfWeek: DayOfWeek,
    val firstDayOfMonth: Int,
    val firstDayOfYear: MonthDay,
)
