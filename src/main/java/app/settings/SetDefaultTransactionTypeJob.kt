/*
 * Saves the default transaction type through the settings host. The repository's source must be a
 * SettingsSync, otherwise the cast in invoke throws ClassCastException.
 */
package app.settings

import app.dao.DefaultTransactionTypeUpdate
import app.dao.SettingsSync
import androidx.datastore.preferences.core.edit
import app.transaction2.TransactionType2 as TransactionType

class SetDefaultTransactionTypeJob(
  private val repository: SharedStateViewModel,
  private val defaultTransactionType: TransactionType,
) {
  suspend operator fun invoke() {
    (repository.source as SettingsSync).host.edit(DefaultTransactionTypeUpdate(defaultTransactionType))
  }
}
