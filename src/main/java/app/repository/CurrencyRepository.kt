package app.repository

import app.category.CategoryType
import app.settings.model.QueueMode
import app.settings.model.Settings
import kotlinx.coroutines.flow.Flow

/**
 * The Compose version's settings store (app.dao.SettingsSync on its preferences DataStore).
 * Callers that write settings cast it to SettingsSync.
 */
interface CurrencyRepository {
    /** The stored settings, again whenever a preference changes. */
    val store: Flow<Settings>

    /** The stored settings ([store]). */
    fun getAppSettings(): Flow<Settings> = store

    /** Stores the category type the categories screen shows (settings.state.categoriesFilter). */
    suspend fun updateCategoryType(type: CategoryType)

    /** Stores the recurring transactions' sort order (settings.state.recurringTransactionsSortOrder). */
    suspend fun forSortOrder(sortOrder: QueueMode)

    /** Turns the app lock on or off. */
    suspend fun setDebugLogging(enabled: Boolean)
}
