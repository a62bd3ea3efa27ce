/*
 * Promotes a subcategory to a top-level category of the same type as its parent. syncItem runs
 * every step inside one withTransaction block. It inserts the new category at the end of that
 * type's order and moves regular and recurring transactions from the subcategory to it with no
 * subcategory. It then removes the subcategory id from budget filters and deletes the subcategory.
 * Any exception is reported to Crashlytics and returned as a failed Result.
 */
package app.cards.sync

import app.repository.GroupStore
import app.repository.ItemMapper
import app.repository.ItemTransformer
import app.repository.RecurrenceDataSource
import app.repository.SourceStore
import app.category.Category
import app.transaction2.RegularTransactionRef
import app.runner.TransactionRunner
import app.transactions.filter.AllCategoriesFilter as PlainCategoryFilter
import app.transactions.filter.SpecificCategoryFilter
import app.transactions.filter.TransactionsFilter
import app.transactions2.TransactionQueryFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.first

class ItemSyncer(
    private val repository: GroupStore,
    private val source: ItemMapper,
    private val localStore: RecurrenceDataSource,
    private val store: ItemTransformer,
    private val notifier: SourceStore,
    private val transactionRunner: TransactionRunner,
    private val cache: TransactionQueryFactory
) {

    suspend fun syncItem(itemId: Int): Result<Int> {
        return try {
            transactionRunner.withTransaction {
                // Both lookups throw IllegalArgumentException when the row is missing, which ends
                // the transaction block and is caught below.
                val subcategory = requireNotNull(store.getSubcategoryById(itemId))
                val category = requireNotNull(source.getById(subcategory.categoryId))

                // orderIndex is one past the current maximum for the type, or 0 when the type has
                // none, so a maximum of 4 gives 5. The returned id is converted with toInt
                // wherever it is used.
                val newCategoryId = source.insert(
                    Category(
                        type = category.type,
                        name = subcategory.name,
                        iconStyle = subcategory.iconStyle,
                        isArchived = subcategory.isArchived,
                        orderIndex = source.getMaxOrderIndex(category.type)?.plus(1) ?: 0
                    )
                )

                // The query filters on the parent category, restricted to this one subcategory.
                // first takes only the flow's first emission, and only RegularTransactionRef
                // results are rewritten and upserted.
                cache.createQuery(
                    TransactionsFilter(
                        categoryFilters = listOf(SpecificCategoryFilter(category.id, listOf(itemId), false))
                    )
                ).first().filterIsInstance<RegularTransactionRef>().map {
                    it.copy(
                        categoryId = newCategoryId.toInt(),
                        subcategoryId = null // Clear subcategory as it's now a main category
                    )
                }.let { notifier.upsertTransactions(it) }
                // The subcategory row is removed last, after every reference to it has been moved
                // or stripped.
                renumberItem(itemId, newCategoryId.toInt())
                dropTaskFromLists(itemId)
                store.deleteSubcategory(itemId)
                Result.success(newCategoryId.toInt())
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Result.failure(e)
        }
    }

    /**
     * Rows are selected by subcategoryId rather than categoryId, so recurring transactions in the
     * parent's other subcategories are left alone.
     */
    private suspend fun renumberItem(subcategoryId: Int, newCategoryId: Int) {
        val recurringTransactions = localStore.getAllRecurringTransactions()

        val connected = recurringTransactions.filter { rt ->
            rt.subcategoryId == subcategoryId
        }

        val updated = connected.map { rt ->
            rt.copy(
                categoryId = newCategoryId,
                subcategoryId = null // Clear subcategory as it's now a main category
            )
        }
        localStore.upsertRecurringTransactionList(updated)
    }

    private suspend fun dropTaskFromLists(subcategoryId: Int) {
        val budgets = repository.loadAll()
        // mapNotNull keeps only budgets whose filters changed, because unchanged ones map to null.
        val updatedBudgets = budgets.mapNotNull { budget ->
            val updatedFilters = budget.categoryFilters.map { filter ->
                when (filter) {
                    is SpecificCategoryFilter -> {
                        // The id is removed from specific filters. A specific filter then left
                        // with no subcategories and with includeNoSubcategory false is dropped, so
                        // a filter on ids [9] disappears when 9 is promoted.
                        if (subcategoryId in filter.subcategoryIds) {
                            filter.withSubcategoryIds(filter.subcategoryIds - subcategoryId)
                        } else filter
                    }

                    is PlainCategoryFilter -> filter
                }
            }.filterNot { filter ->
                filter is SpecificCategoryFilter && filter.subcategoryIds.isEmpty() && !filter.includeNoSubcategory
            }
            if (updatedFilters != budget.categoryFilters) {
                budget.copy(categoryFilters = updatedFilters)
            } else null
        }
        // All changed budgets go out in one insertAll call, copied into an ArrayList, and the list
        // may be empty.
        repository.insertAll(ArrayList(updatedBudgets))
    }
}
