/*
 * Writes the first day of the month, as given, to the settings store; invoke applies no range
 * check.
 */
package app.settings

import app.dao.FirstDayOfMonthUpdate
import app.dao.SettingsSync
import androidx.datastore.preferences.core.edit

class SetFirstDayOfMonthJob(
  private val repository: SharedStateViewModel,
  private val firstDayOfMonth: Int,
) {
  suspend operator fun invoke() {
    (repository.source as SettingsSync).host.edit(FirstDayOfMonthUpdate(firstDayOfMonth))
  }
}
