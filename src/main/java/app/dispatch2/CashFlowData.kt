/*
 * Period income and expense totals as text, plus the net total as Money2.
 */
package app.dispatch2

import app.money.Money2

data class CashFlowData(
    val totalIncome: String,
    val totalExpenses: String,
    val total: Money2
)
