/*
 * Merges one category into another. Recurring transactions that point at the old category are
 * repointed, budget filters lose the category and its subcategories, and the category row is
 * deleted. fetchRange runs these steps in that order inside one withTransaction block, calling
 * rescheduleMatching and then unlinkItem before the delete.
 */
package app.cards.sync

import app.repository.GroupStore
import app.repository.ItemMapper
import app.repository.ItemTransformer
import app.repository.RecurrenceDataSource
import app.repository.SourceStore
import app.runner.TransactionRunner
import app.transactions.filter.AllCategoriesFilter as PlainCategoryFilter
import app.transactions.filter.SpecificCategoryFilter
import app.transactions2.TransactionQueryFactory
import app.ui.compose.queryRemote
import com.google.firebase.crashlytics.FirebaseCrashlytics

class ItemScheduler(
    private val repository: GroupStore,
    private val source: ItemMapper,
    private val localStore: RecurrenceDataSource,
    private val store: ItemTransformer,
    private val notifier: SourceStore,
    private val transactionRunner: TransactionRunner,
    private val cache: TransactionQueryFactory
) {

    /**
     * Moves recurring transactions off categoryId onto the target with no subcategory, strips it
     * from budget filters, then deletes it, all inside one withTransaction block. Any exception is
     * reported to Crashlytics and returned as a failure rather than thrown.
     */
    suspend fun fetchRange(categoryId: Int, subcategoryId: Int): Result<Int> {
        return try {
            // The lookup runs before the transaction starts. A missing category throws
            // IllegalArgumentException, which the catch below turns into a failed Result.
            val category = requireNotNull(source.getById(categoryId))
            transactionRunner.withTransaction {
                store.findItemsByCategoryId(category.type, categoryId).let { categories ->
                    val targetCategory = categories.first { it.id == subcategoryId }
                    // Passing null clears the subcategory on every recurring transaction that is
                    // moved.
                    rescheduleMatching(categoryId, targetCategory.id, null)
                    unlinkItem(categoryId)

                    source.deleteById(categoryId)
                    Result.success(targetCategory.id)
                }
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Result.failure(e)
        }
    }

    /**
     * Loads every recurring transaction and upserts only those whose categoryId matches, with the
     * new ids applied. For example, with rows in categories 3, 3 and 5, moving 3 to 7 rewrites
     * only the first two, and if nothing matches an empty list is upserted.
     */
    private suspend fun rescheduleMatching(categoryId: Int, newCategoryId: Int, newSubcategoryId: Int?) {
        val recurringTransactions = localStore.getAllRecurringTransactions()

        val connected = recurringTransactions.filter { rt ->
            rt.categoryId == categoryId
        }

        val updated = connected.map { rt ->
            rt.copy(
                categoryId = newCategoryId,
                subcategoryId = newSubcategoryId
            )
        }

        localStore.upsertRecurringTransactionList(updated)
    }

    private suspend fun unlinkItem(categoryId: Int) {
        // Subcategory ids are collected first so that filters on other categories can be stripped
        // of them.
        val subcategoryIds = queryRemote(store, categoryId).map { it.id }
        val budgets = repository.loadAll()

        budgets.forEach { budget ->
            val updatedFilters = budget.categoryFilters.mapNotNull { filter ->
                when (filter) {
                    is PlainCategoryFilter -> {
                        // A filter on the removed category is dropped entirely, while filters on
                        // other categories are kept unchanged.
                        if (filter.categoryId != categoryId) filter else null
                    }

                    is SpecificCategoryFilter -> {
                        // Specific filters on other categories keep their category but lose any of
                        // the collected subcategory ids.
                        if (filter.categoryId != categoryId) {
                            val newIds = filter.subcategoryIds.filter { it !in subcategoryIds }
                            filter.withSubcategoryIds(newIds)
                        } else null
                    }
                }
            }
            // Only budgets whose filter list actually changed, judged by list equality, are
            // written back.
            if (updatedFilters != budget.categoryFilters) {
                repository.insertOne(budget.copy(categoryFilters = updatedFilters))
            }
        }
    }
}
