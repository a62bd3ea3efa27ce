/*
 * Holds one page's account rows, plus flags for whether that page shows the header and the cash
 * flow.
 */
package app.report

import app.statement.AccountEntry
import app.ui.model.CashFlow

data class SummarySection(
    val showHeader: Boolean,
    val showCashFlow: Boolean,
    val cashFlow: CashFlow,
    val accountEntries: List<AccountEntry>
) : ReportSection {
    override fun toString(): String =
        "Summary(showHeader=$showHeader, showCashFlow=$showCashFlow, cashFlow=$cashFlow, accountEntries=$accountEntries)"
}
