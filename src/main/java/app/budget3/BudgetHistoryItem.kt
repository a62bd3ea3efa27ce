/*
 * Holds one budget period's date range, the money left in it, and a percentage.
 */
package app.budget3

import java.time.LocalDate
import app.money.Money2

data class BudgetHistoryItem(
    val dateRange: ClosedRange<LocalDate>,
    val amountLeft: Money2,
    val percent: Float
)
