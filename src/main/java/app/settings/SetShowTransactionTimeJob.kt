/*
 * Turns the display of transaction times on or off in the settings store; invoke suspends until
 * edit returns.
 */
package app.settings

import app.dao.SettingsSync
import app.dao.ShowTransactionTimeUpdate
import androidx.datastore.preferences.core.edit

class SetShowTransactionTimeJob(
  private val repository: SharedStateViewModel,
  private val showTransactionTime: Boolean,
) {
  suspend operator fun invoke() {
    (repository.source as SettingsSync).host.edit(ShowTransactionTimeUpdate(showTransactionTime))
  }
}
