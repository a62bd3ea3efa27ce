/*
 * Loaded budget state with lists of active and finished items, printed under a short Loaded label.
 */
package app.budget4

data class BudgetsLoaded(
  val activeBudgets: List<BudgetListItem>,
  val finishedBudgets: List<BudgetListItem>,
) : BudgetsState() {
  override fun toString(): String =
    "Loaded(activeBudgets=$activeBudgets, finishedBudgets=$finishedBudgets)"
}
