/*
 * Pairs one week's date range with its formatted cash flow.
 */
package app.calendar2

import java.time.LocalDate
import app.ui.model.CashFlow

data class YearCalendarWeek(
    val weekRange: ClosedRange<LocalDate>,
    val weekCashFlow: CashFlow
)
