package app.transactions2

import app.data.CurrencyRepository
import kotlinx.coroutines.flow.first

class ItemAdder(
    val database: CurrencyRepository
) {

    suspend fun addItem(name: String) {
        val model = (database as app.dao.SettingsStoreImpl).store.first()
        val current = model.state.system.toMutableList()
        current.add(0, name)
        // Newest first, at most 8 entries kept
        val toSet = current.take(8).toSet()
        val collector = (database as app.dao.SettingsStoreImpl).host
        val update = app.dao.SettingsUpdate(toSet, null)
        I3.g_2.p(collector, update)
    }
}
