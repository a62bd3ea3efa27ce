package pw.mivorio.myincome.insights.budgets

import pw.mivorio.myincome.data.entities.Budget
import pw.mivorio.myincome.data.model.Currency
import pw.mivorio.myincome.insights.budgets.budgetcreate.BudgetPeriod
import pw.mivorio.myincome.prefs.model.Settings
import java.math.BigDecimal
import java.util.Date

/**
 * A budget in its current period: the amount (with anything carried over), what was spent, and
 * the earlier periods as its history.
 */
data class BudgetListItem(
    val budget: Budget,
    val name: String,
    val amount: BigDecimal,
    val spent: BigDecimal,
    val currency: Currency,
    val pattern: Settings,
    val period: BudgetPeriod,
    val startDate: Date,
    val endDate: Date,
    val transactions: List<PeriodSummary>
) {
    /** One earlier period of a budget. */
    data class PeriodSummary(
        val name: String,
        val amount: BigDecimal,
        val spent: BigDecimal,
        val currency: Currency,
        val pattern: Settings,
        val period: BudgetPeriod,
        val startDate: Date,
        val endDate: Date
    )
}
