/*
 * Budget screen route; a null budgetId opens the form for a new budget.
 */
package app.budget2

import kotlinx.serialization.Serializable

@Serializable
data class BudgetRoute(val budgetId: Int? = null)
