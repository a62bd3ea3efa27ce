/*
 * A day cell for the month calendar, with formatted income and expenses.
 */
package app.calendar2

import java.time.LocalDate

data class MonthCalendarDay(
    val date: LocalDate,
    val isScheduled: Boolean,
    val income: String?,
    val expenses: String?,
    val containsTransfer: Boolean
)
