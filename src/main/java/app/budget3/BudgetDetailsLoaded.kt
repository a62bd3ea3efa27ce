/*
 * Defines the loaded state of budget details, as a subtype of BudgetDetailsState. It bundles the
 * budget's identity and appearance, its date range and position among its periods, the chart data,
 * the money totals and daily figures, and the category and transaction list items.
 */
package app.budget3

import app.daterange.DateRange
import app.model.IconStyle
import app.money.Money2
import app.ui.model.ListItem as TransactionListItem

internal data class Loaded(
    val budgetId: Int,
    val pirkejas: Boolean,
    val name: String,
    val iconStyle: IconStyle,
    val dateRange: DateRange,
    val periodIndex: Int,
    val totalPeriods: Int,
    val isOneTimeBudget: Boolean,
    val graphData: BudgetChartData,
    val totalAmount: Money2,
    val amountSpent: Money2,
    val amountLeft: Money2,
    val dailyAverage: Money2,
    val dailyOptimal: Money2,
    val budgetCategoryItems: ArrayList<BudgetCategoryItem>,
    val transactionListItems: ArrayList<TransactionListItem>
) : BudgetDetailsState()
