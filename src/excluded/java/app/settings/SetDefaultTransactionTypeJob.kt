package app.settings

import app.dao.DefaultTransactionTypeUpdate
import app.dao.SettingsSync
import app.data.edit
import app.transaction2.TransactionType

class SetDefaultTransactionTypeJob(
  private val repository: SharedStateViewModel,
  private val defaultTransactionType: TransactionType,
) {
  /**
   * Changes only the default type for new transactions. Throws ClassCastException unless
   * settingsRepository is a SettingsSync.
   */
  suspend operator fun invoke() {
    edit((repository.settingsRepository as SettingsSync).store, DefaultTransactionTypeUpdate(defaultTransactionType, null))
  }
}
