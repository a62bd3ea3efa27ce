/*
 * Holds one budget row for display, with amounts preformatted as strings except leftAmount.
 */
package home

import app.model.IconStyle
import app.money.Money

data class BudgetListItem(
    val name: String,
    val iconStyle: IconStyle,
    val percent: Float,
    val spentAmount: String,
    val totalAmount: String,
    val leftAmount: Money,
    val budgetId: Int,
)
