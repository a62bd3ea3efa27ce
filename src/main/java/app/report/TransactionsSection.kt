/*
 * Holds one page's transaction rows and whether that page shows the transaction header.
 */
package app.report

import app.statement.TransactionEntry

data class TransactionsSection(
    val showHeader: Boolean,
    val transactionEntries: List<TransactionEntry>
) : ReportSection {
    override fun toString(): String =
        "Transactions(showHeader=$showHeader, transactionEntries=$transactionEntries)"
}
