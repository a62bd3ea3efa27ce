/*
 * Takes the view model's first emitted budget, resetting budget state when it is null and applying
 * it otherwise.
 */
package app.budget2

import kotlinx.coroutines.flow.first

internal suspend fun loadAccountsSuspend(viewModel: BudgetViewModel) {
    val budget = viewModel.budget.first()
    if (budget == null) {
        viewModel.resetBudgetState()
    } else {
        viewModel.updateBudget(budget)
    }
}
