/*
 * Saves the chosen transactions view mode by editing the settings host with a
 * TransactionsViewModeUpdate; each invoke writes the same stored value again.
 */
package app.settings

import app.dao.SettingsSync
import app.dao.TransactionsViewModeUpdate
import androidx.datastore.preferences.core.edit
import app.settings.model.TransactionsViewMode

class SetTransactionsViewModeJob(
  private val repository: SharedStateViewModel,
  private val transactionsViewMode: TransactionsViewMode,
) {
  suspend operator fun invoke() {
    (repository.source as SettingsSync).host.edit(TransactionsViewModeUpdate(transactionsViewMode))
  }
}
