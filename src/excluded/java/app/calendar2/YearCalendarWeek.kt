package app.calendar2

import app.daterange.DateRange
import app.ui.model.CashFlow

/**
 * One week inside a year-calendar month, paired with its cash flow.
 */
data class YearCalendarWeek(
    val weekRange: DateRange,
    val weekCashFlow: CashFlow
)
