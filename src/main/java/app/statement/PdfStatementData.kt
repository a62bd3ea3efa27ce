/*
 * Collects the dates, account rows, cash flow and transaction rows for one PDF statement; both row
 * lists are ArrayLists.
 */
package app.statement

import app.ui.model.CashFlow

data class PdfStatementData(
    val dateGenerated: String,
    val dateRange: String,
    val accountEntries: ArrayList<AccountEntry>,
    val cashFlow: CashFlow,
    val transactionEntries: ArrayList<TransactionEntry>
)
