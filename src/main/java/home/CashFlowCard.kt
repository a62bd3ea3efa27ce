/*
 * Holds income, expense and total figures for a date range as a home card whose id defaults to 1.
 */
package home

import app.transactions.filter.DateRangeFilter
import app.money.Money2

data class CashFlowCard(
    override val orderIndex: Int,
    override val id: Int = 1,
    val dateRangeFilter: DateRangeFilter,
    val incomeAmount: String,
    val expensesAmount: String,
    val totalAmount: Money2,
) : HomeCard()
