/*
 * Deletes a term from the stored search history and writes the remaining terms back as a set.
 */
package app.transactions2

import androidx.datastore.preferences.core.edit
import app.dao.SettingsSync
import app.dao.SettingsUpdate
import app.repository.CurrencyRepository
import kotlinx.coroutines.flow.first

class ItemRemover(
    val database: CurrencyRepository
) {

    suspend fun removeItem(name: String) {
        val model = (database as SettingsSync).store.first()
        val current = model.state.transactionsSearchHistory.toMutableList()
        // Only the first match is removed; toSet merges any leftover copies, and an absent name
        // still rewrites the history.
        current.remove(name)
        val toSet = current.toSet()
        val collector = (database as SettingsSync).host
        val update = SettingsUpdate(toSet)
        collector.edit(update)
    }
}
