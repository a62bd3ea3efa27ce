/*
 * Writes the chosen theme by running WriteAppThemeJob on the settings repository's dispatcher.
 */
package app.dispatch

import app.dao.SettingsRepository
import app.dao.WriteAppThemeJob
import app.settings.model.AppTheme
import kotlinx.coroutines.withContext

class SaveAppThemeJob(
    private val viewModel: CurrencyViewModel,
    private val theme: AppTheme
) {
    suspend fun run() {
        // Throws a ClassCastException if the repository is not a SettingsRepository.
        val repository = viewModel.repository as SettingsRepository
        withContext(repository.dispatcher) { WriteAppThemeJob(theme).run() }
    }
}
