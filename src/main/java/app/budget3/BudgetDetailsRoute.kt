package app.budget3

import kotlinx.serialization.Serializable

/** The budget details destination: the budget [budgetId] with its periods and history. */
@Serializable
data class BudgetDetailsRoute(val budgetId: Int)
