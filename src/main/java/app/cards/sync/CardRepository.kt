/*
 * Detaches one subcategory id from recurring transactions and budgets. queryRemoteSafely runs both
 * private helpers inside a single transactionRunner.withTransaction block, recurring transactions
 * first and then budgets. Each helper loads every record, edits it in memory and writes the
 * changed records back. Any Exception is reported to Crashlytics and returned as Result.failure
 * instead of being thrown.
 */
package app.cards.sync

import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.runner.TransactionRunner
import app.repository.GroupStore
import app.repository.ItemTransformer
import app.repository.RecurrenceDataSource
import app.repository.SourceStore
import app.transactions.filter.AllCategoriesFilter
import app.transactions.filter.SpecificCategoryFilter

class CardRepository (
    private val transactionRunner: TransactionRunner,
    private val itemTransformer: ItemTransformer,
    private val sourceStore: SourceStore,
    private val recurrenceDataSource: RecurrenceDataSource,
    private val groupStore: GroupStore
) {

    private suspend fun clearSubcategoryFromRecurring(subcategoryId: Int) {
        val all = recurrenceDataSource.getAllRecurringTransactions()
        val affected = all
            .filter { it.subcategoryId == subcategoryId }
        // Matching recurring transactions keep every other field; only their subcategory link
        // becomes null before the list is upserted.
        val updated = affected.map { it.copy(subcategoryId = null) }
        recurrenceDataSource.upsertRecurringTransactionList(updated)
    }

    private suspend fun removeSubcategoryFromBudgets(subcategoryId: Int) {
        val all = groupStore.loadAll()
        val updated = all.mapNotNull { budget ->
            val updatedFilters = budget.categoryFilters.mapNotNull { filter ->
                when (filter) {
                    is AllCategoriesFilter -> filter
                    is SpecificCategoryFilter -> {
                        val containsTarget = subcategoryId in filter.subcategoryIds
                        val newIds = filter.subcategoryIds - subcategoryId
                        // A filter left without subcategories is dropped unless it also covers "no subcategory".
                        val nothingLeft = newIds.isEmpty() && !filter.includeNoSubcategory
                        // With subcategoryIds {3, 7} and target 7, the filter becomes {3}. With
                        // {7} it is dropped, unless includeNoSubcategory is true, in which case it
                        // stays with an empty set.
                        when {
                            !containsTarget -> filter
                            nothingLeft -> null
                            else -> filter.withSubcategoryIds(newIds)
                        }
                    }
                }
            }
            // Only budgets whose filters changed are saved.
            if (updatedFilters != budget.categoryFilters) budget.copy(categoryFilters = updatedFilters) else null
        }
        // Skips the write when no budget referenced the subcategory.
        if (updated.isNotEmpty()) {
            groupStore.insertAll(ArrayList(updated))
        }
    }

    suspend fun queryRemoteSafely(transactionId: Int): Result<Boolean> = try {
        transactionRunner.withTransaction {
            clearSubcategoryFromRecurring(transactionId)
            removeSubcategoryFromBudgets(transactionId)
            Result.success(true)
        }
    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
        Result.failure(e)
    }
}
