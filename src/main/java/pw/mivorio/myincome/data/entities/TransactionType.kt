package pw.mivorio.myincome.data.entities

/**
 * Stored by name in the type columns of transactions, recurring_transactions and categories.
 * The order matters: callers branch on ordinal (0 income, 1 expense, 2 transfer).
 */
enum class TransactionType(val label: String) {
    INCOME("Income"),
    EXPENSE("Expense"),
    TRANSFER("Transfer")
}
