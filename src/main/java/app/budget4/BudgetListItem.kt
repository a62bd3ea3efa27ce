package app.budget4

import app.model.IconStyle
import app.money.Money2

/**
 * UI item for one budget in the budget list
 */
data class BudgetListItem(
  val name: String,
  val iconStyle: IconStyle,
  val budgetAmount: String,
  val spentAmount: String,
  val availableAmount: Money2,
  val percent: Float,
  val budgetId: Int,
)
