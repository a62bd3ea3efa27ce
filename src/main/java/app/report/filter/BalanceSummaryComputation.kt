/*
 * Computes a cash-flow card from balance entries. calculateTransactionTotals yields an income and
 * expense pair, and net is income minus expense. All three are formatted with settings and placed
 * on a card with the period and the order index.
 */
package app.report.filter

import app.budget3.UiUtils
import app.money.Money2
import app.settings.model.Settings as SettingsModel
import app.transaction2.Balance
import app.transactions.filter.DateRangeFilter
import app.transactions2.calculateTransactionTotals
import home.CashFlowCard

class BalanceSummaryComputation(
    private val values: List<Balance>,
    private val settings: SettingsModel,
    private val period: DateRangeFilter
) {

    fun compute(): CashFlowCard {
        val totals = calculateTransactionTotals(values)
        val income = totals.first
        val expense = totals.second
        // Net can go negative: income 500 and expense 650 give -150, which is formatted like any
        // other amount.
        val net = income.subtract(expense)
        val cash = settings.state.home.cashFlowCard
        return CashFlowCard(
            orderIndex = cash.orderIndex,
            dateRangeFilter = period,
            incomeAmount = UiUtils.formatCurrency(income, settings),
            expensesAmount = UiUtils.formatCurrency(expense, settings),
            totalAmount = Money2(net, UiUtils.formatCurrency(net, settings))
        )
    }
}
