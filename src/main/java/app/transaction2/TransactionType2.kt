package app.transaction2

/**
 * Type of a transaction, template or recurring transaction; stored by name. Ordinal 0 is income
 * and 1 is expense (callers rely on this order).
 */
enum class TransactionType2 {
    INCOME,
    EXPENSE,
    TRANSFER,
}
