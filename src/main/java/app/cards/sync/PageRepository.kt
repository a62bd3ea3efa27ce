/*
 * Deletes a category and everything that refers to it. deleteCategory runs its steps inside
 * transactionRunner.withTransaction. It first reverts each transaction the category query matches,
 * with undoBalance set. It then removes the category's recurring transactions, strips it from
 * every budget's filters, deletes the category row and calls archiveSubcategory with the category
 * id. removeCategoryFromBudgets and deleteRecurringTransactionsOf can also be called on their own,
 * and then they run without that wrapping block. Exceptions inside deleteCategory go to
 * Crashlytics and come back as a failed Result.
 */
package app.cards.sync

import app.budget.Budget
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.statesync.TransactionReverter
import app.repository.GroupStore
import app.repository.ItemMapper
import app.repository.ItemTransformer
import app.repository.RecurrenceDataSource
import app.runner.TransactionRunner
import app.transactions.filter.AllCategoriesFilter
import app.transactions.filter.SpecificCategoryFilter
import app.transactions.filter.TransactionsFilter
import app.transactions2.TransactionQueryFactory
import app.budget3.UiUtils
import kotlinx.coroutines.flow.first

internal class PageRepository(
    private val transactionRunner: TransactionRunner,
    private val categoryRepository: ItemMapper,
    private val subcategoryRepository: ItemTransformer,
    private val transactionQueryFactory: TransactionQueryFactory,
    private val budgetStore: GroupStore,
    private val recurringSource: RecurrenceDataSource,
    private val transactionReverter : TransactionReverter
) {
    /**
     * Rewrites every budget's category filters for the removed category [categoryId]. Only budgets
     * whose filter list actually changed are saved.
     */
    suspend fun removeCategoryFromBudgets(categoryId: Int) {
        // The removed category's subcategories are loaded first so their ids can be stripped from
        // filters that belong to other categories.
        val remote = subcategoryRepository.getSubcategoriesList(categoryId, true, emptyList())
        val remoteIds = remote.map { it.id }.toSet()
        val budgets = budgetStore.loadAll()
        val changed = ArrayList<Budget>()
        for (b in budgets) {
            // Drop filters on the removed category and strip its subcategories from the others
            val newFilters = b.categoryFilters.mapNotNull { filter ->
                when (filter) {
                    is AllCategoriesFilter -> if (filter.categoryId == categoryId) null else filter
                    is SpecificCategoryFilter -> {
                        if (filter.categoryId == categoryId) {
                            null
                        } else {
                            // Example: with remoteIds {7, 8}, a filter for another category
                            // listing subcategories [7, 9] keeps only [9].
                            val newIds = filter.subcategoryIds.filter { it !in remoteIds }
                            // A filter left with no subcategory ids is dropped unless
                            // includeNoSubcategory is set, in which case it stays with an empty id
                            // list.
                            if (newIds.isEmpty() && !filter.includeNoSubcategory) {
                                null
                            } else {
                                filter.withSubcategoryIds(newIds)
                            }
                        }
                    }
                }
            }
            // The lists are compared structurally with ==, so a budget whose filters all came
            // through unchanged is not rewritten.
            if (newFilters != b.categoryFilters) {
                changed += b.copy(categoryFilters = newFilters)
            }
        }
        // Changed budgets are saved in one insertAll call, and the store is not touched when no
        // budget changed.
        if (changed.isNotEmpty()) {
            budgetStore.insertAll(changed)
        }
    }

    /**
     * Loads every recurring transaction and deletes each one whose categoryId matches, one call
     * per item; an empty source deletes nothing.
     */
    suspend fun deleteRecurringTransactionsOf(categoryId: Int) {
        val items = recurringSource.getAllRecurringTransactions()
        for (item in items) {
            if (item.categoryId == categoryId) {
                recurringSource.deleteRecurringTransaction(item.id)
            }
        }
    }

    suspend fun deleteCategory(categoryId: Int): Result<Boolean> {
        return try {
            transactionRunner.withTransaction {
                val flow = transactionQueryFactory.createQuery(
                    TransactionsFilter(
                        categoryFilters = UiUtils.singletonList2(
                            AllCategoriesFilter(categoryId)
                        )
                    )
                )
                // first() takes a single emission of the query flow, and each matched transaction
                // is reverted before the category row is deleted.
                flow.first().forEach { transaction ->
                    transactionReverter.revert(
                        transaction.id,
                        undoBalance = true,
                    )
                }
                deleteRecurringTransactionsOf(categoryId)
                removeCategoryFromBudgets(categoryId)
                // The row is deleted only after its transactions, recurring items and budget
                // references have been handled.
                categoryRepository.deleteById(categoryId)
                subcategoryRepository.archiveSubcategory(categoryId)
                return@withTransaction Result.success(true)
            }
        } catch (e: Exception) {
            // Any exception from the steps is recorded in Crashlytics and returned as a failed
            // Result instead of being thrown.
            FirebaseCrashlytics.getInstance().recordException(e)
            Result.failure(e)
        }
    }
}
