/*
 * Stores the given currency format by passing a CurrencyFormatUpdate to the settings host's edit;
 * invoke suspends until that edit returns.
 */
package app.settings

import pw.mivorio.myincome.domain.model.CurrencyFormat
import app.dao.CurrencyFormatUpdate
import app.dao.SettingsSync
import androidx.datastore.preferences.core.edit

class SetCurrencyFormatJob(
  private val repository: SharedStateViewModel,
  private val currencyFormat: CurrencyFormat,
) {
  suspend operator fun invoke() {
    (repository.source as SettingsSync).host.edit(CurrencyFormatUpdate(currencyFormat))
  }
}
