package app.calendar2

import app.model.IconStyle
import java.time.LocalDate

/**
 * One day of the day calendar: its income and expense totals as text (null when zero) and the
 * icon styles of its categories, most frequent first.
 */
data class DayData(
    val date: LocalDate,
    val isScheduled: Boolean,
    val income: String?,
    val expenses: String?,
    val incomeCategories: List<IconStyle>,
    val expenseCategories: List<IconStyle>,
)
