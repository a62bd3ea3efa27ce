/*
 * Puts a search term first in the stored search history and writes the result back.
 */
package app.transactions2

import androidx.datastore.preferences.core.edit
import app.dao.SettingsSync
import app.dao.SettingsUpdate
import app.repository.CurrencyRepository
import kotlinx.coroutines.flow.first

class ItemAdder(
    val database: CurrencyRepository
) {

    suspend fun addItem(name: String) {
        val model = (database as SettingsSync).store.first()
        val current = model.state.transactionsSearchHistory.toMutableList()
        // Trimming happens before duplicates are dropped, so re-adding the fourth of eight entries
        // leaves seven.
        current.add(0, name)
        // Newest first, at most 8 entries kept
        val toSet = current.take(8).toSet()
        val collector = (database as SettingsSync).host
        val update = SettingsUpdate(toSet)
        collector.edit(update)
    }
}
