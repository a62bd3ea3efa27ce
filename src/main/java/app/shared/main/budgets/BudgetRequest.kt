package app.shared.main.budgets

import android.os.Bundle
import androidx.navigation.NavDirections
import pw.mivorio.myincome.R

/** Insights (budgets tab) to the budget form; -1 creates a new budget. */
data class BudgetRequest(val budgetId: Int) : NavDirections {
    override val actionId: Int get() = R.id.action_insights_fragment_to_budget_create_fragment
    override val arguments: Bundle get() = Bundle().apply { putInt("budgetId", budgetId) }
}
