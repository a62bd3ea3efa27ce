/*
 * Holds income and expenses as display text and the total as a Money2 value.
 */
package app.ui.model

import app.money.Money2

data class CashFlow(
	val income: String,
	val expenses: String,
	val total: Money2,
)
