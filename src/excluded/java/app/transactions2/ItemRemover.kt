package app.transactions2

import app.data.CurrencyRepository
import kotlinx.coroutines.flow.first

class ItemRemover(
    val database: CurrencyRepository
) {

    suspend fun removeItem(name: String) {
        val model = (database as app.dao.SettingsStoreImpl).store.first()
        val current = model.state.system.toMutableList()
        // Removes only the first match. An absent name still writes the unchanged set back.
        current.remove(name)
        val toSet = current.toSet()
        val collector = (database as app.dao.SettingsStoreImpl).host
        val update = app.dao.SettingsUpdate(toSet, null)
        I3.g_2.p(collector, update)
    }
}
