/*
 * Moves everything under the category identified by transactionId to fallbackSubcategoryId, then
 * deletes that category. Its subcategories are reparented after the target's own ones. Its regular
 * transactions, recurring transactions and budgets are repointed, and the category row is removed
 * last. The result is success(true) whenever none of these calls throws.
 */
package app.cards.sync

import app.transaction2.RegularTransactionRef
import app.transactions.filter.AllCategoriesFilter
import app.transactions.filter.TransactionsFilter
import kotlinx.coroutines.flow.first

suspend fun CategoryRepository.syncCardsFor(
    transactionId: Int,
    fallbackSubcategoryId: Int,
): Result<Boolean> {
    val subcategories = itemTransformer.getSubcategoriesOf(transactionId)
    // With maxOrderIndex 4 the moved subcategories get order 5, 6, 7 and so on; with null, when
    // the target has none, they start at 0.
    val maxOrderIndex = itemTransformer.getMaxOrderIndex(fallbackSubcategoryId)
    // Moved subcategories are placed after the target category's existing ones.
    subcategories.forEachIndexed { index, subcategory ->
        itemTransformer.upsertRemoteOption(
            subcategory.copy(
                categoryId = fallbackSubcategoryId,
                orderIndex = index + 1 + (maxOrderIndex ?: -1),
            )
        )
    }
    // Regular transactions of the source category are moved to the target category.
    val touchedTransactions: List<RegularTransactionRef> = transactionQueries
        .flowFor(TransactionsFilter(categoryFilters = listOf(AllCategoriesFilter(transactionId))))
        .first()
        .filterIsInstance<RegularTransactionRef>()
    val patched: List<RegularTransactionRef> = touchedTransactions.map {
        it.copy(categoryId = fallbackSubcategoryId)
    }
    sourceStore.upsertTransactions(patched)
    updateRecurringTransactions(transactionId, fallbackSubcategoryId)
    updateBudgets(transactionId, fallbackSubcategoryId)
    categoryStore.deleteById(transactionId)
    return Result.success(true)
}
