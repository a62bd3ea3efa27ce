package app.template

import app.category.CategoryType
import app.transaction2.TransactionType2

/** The category type a transaction of this type books under; null for a transfer (no category). */
fun TransactionType2.toCategoryType(): CategoryType? = when (this) {
    TransactionType2.INCOME -> CategoryType.INCOME
    TransactionType2.EXPENSE -> CategoryType.EXPENSE
    TransactionType2.TRANSFER -> null
}
