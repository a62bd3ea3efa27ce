/*
 * Suspends until the repository's store emits, then returns that first Settings value to the
 * caller.
 */
package app.accounts.form

import app.repository.CurrencyRepository
import app.settings.model.Settings as SettingsModel
import kotlinx.coroutines.flow.first

class LoadSettingsJob(private val repository: CurrencyRepository) {
    suspend fun run(): SettingsModel {
        return repository.store.first()
    }
}
