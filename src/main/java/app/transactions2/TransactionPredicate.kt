/*
 * Tests one balance entry against a single aspect of a transactions filter, so callers can combine
 * several instances, one per kind. Empty type, account and category filters let every entry
 * through. Regular and transfer entries are handled separately, and any other entry type throws in
 * the type and category checks.
 */
package app.transactions2

import app.transaction2.Balance
import app.transaction2.RegularTransactionRef
import app.transaction2.TransactionType2
import app.transaction2.TransferTransactionRef
import app.transactions.filter.AllCategoriesFilter
import app.transactions.filter.SpecificCategoryFilter
import app.transactions.filter.TransactionsFilter

/**
 * Checks one part of [filter], picked by [predicateKind]:
 * 0 = type, 1 = account, 2 = category, any other value = scheduled state.
 */
class TransactionPredicate(
    val filter: TransactionsFilter,
    val predicateKind: Int
) : (Balance) -> Boolean {

    /**
     * Each branch returns as soon as it knows the answer. The scheduled check is the fallback for
     * any kind outside 0 to 2.
     */
    override fun invoke(transaction: Balance): Boolean {
        when (predicateKind) {
            0 -> {
                val typeFilters = filter.typeFilters
                if (transaction is RegularTransactionRef) {
                    if (typeFilters.isEmpty()) {
                        return true
                    }
                    // The type is read by ordinal: 0 counts as INCOME, 1 as EXPENSE, and any other
                    // ordinal throws.
                    return when (transaction.type.ordinal) {
                        0 -> typeFilters.contains(TransactionType2.INCOME)
                        1 -> typeFilters.contains(TransactionType2.EXPENSE)
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                if (transaction is TransferTransactionRef) {
                    if (typeFilters.isEmpty()) {
                        return true
                    }
                    return typeFilters.contains(TransactionType2.TRANSFER)
                }
                throw NoWhenBranchMatchedException()
            }
            1 -> {
                val accountFilters = filter.accountFilters
                // A transfer also matches through its target account
                return accountFilters.isEmpty() ||
                        accountFilters.contains(transaction.accountId) ||
                        (transaction is TransferTransactionRef && accountFilters.contains(transaction.toAccountId))
            }
            2 -> {
                val categoryFilters = filter.categoryFilters
                if (transaction is RegularTransactionRef) {
                    if (categoryFilters.isEmpty()) {
                        return true
                    }
                    // Category filters are alternatives: the first one that matches returns true,
                    // and false comes only after all of them fail.
                    for (categoryFilter in categoryFilters) {
                        when (categoryFilter) {
                            is AllCategoriesFilter -> {
                                // A whole-category filter ignores the subcategory entirely.
                                if (transaction.categoryId == categoryFilter.categoryId) {
                                    return true
                                }
                            }
                            is SpecificCategoryFilter -> {
                                if (transaction.categoryId == categoryFilter.categoryId) {
                                    val subcategoryId = transaction.subcategoryId
                                    // For example, a filter on category 5 with subcategories [7]
                                    // and includeNoSubcategory set accepts (5, 7) and (5, null)
                                    // but rejects (5, 8).
                                    if (categoryFilter.subcategoryIds.contains(subcategoryId) ||
                                        (categoryFilter.includeNoSubcategory && subcategoryId == null)
                                    ) {
                                        return true
                                    }
                                }
                            }
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                    return false
                }
                if (transaction is TransferTransactionRef) {
                    // Transfers are not checked against category ids: they pass only when no
                    // category filter is set.
                    return categoryFilters.isEmpty()
                }
                // Reached only for entries that are neither regular nor transfer references.
                throw NoWhenBranchMatchedException()
            }
            else -> return filter.includeScheduled || !transaction.isScheduled
        }
    }
}
