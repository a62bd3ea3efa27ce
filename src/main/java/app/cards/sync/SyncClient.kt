/*
 * Saves a category and its subcategories inside transactionRunner.withTransaction. submitSync
 * inserts a copy of the category with id set to 0 through pageStore and reads back the id that the
 * insert returns. It then rewrites every subcategory's categoryId to that id and inserts each one
 * through syncService. Exceptions are recorded in Crashlytics and returned as a failed Result.
 */
package app.cards.sync

import app.category.Category
import app.category.Subcategory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.repository.ItemMapper
import app.repository.ItemTransformer
import app.runner.TransactionRunner

class SyncClient(
    private val transactionRunner: TransactionRunner,
    private val pageStore: ItemMapper,
    private val syncService: ItemTransformer
) {
    suspend fun submitSync(category: Category, items: ArrayList<Subcategory>): Result<Boolean> {
        return try {
            transactionRunner.withTransaction {
                // Insert a fresh copy of the category, then attach the subcategories to its new id
                val categoryId = pageStore.insert(
                    Category(
                        type = category.type,
                        name = category.name,
                        iconStyle = category.iconStyle,
                        isArchived = category.isArchived,
                        orderIndex = category.orderIndex,
                        id = 0
                    )
                )
                // The returned id is narrowed with toInt(). For example, an insert that returns 12
                // gives every subcategory categoryId 12, whatever value they carried before.
                val subcategories =
                    items.map { it.copy(categoryId = categoryId.toInt()) }
                subcategories.forEach { syncService.insertSubcategory(it) }
                return@withTransaction Result.success(true)
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Result.failure(e)
        }
    }
}
