package app.settings

import app.dao.FirstDayOfMonthUpdate
import app.dao.SettingsSync
import app.data.edit

class SetFirstDayOfMonthJob(
  private val repository: SharedStateViewModel,
  private val firstDayOfMonth: Int,
) {
  /**
   * Stores the day as given, unchecked here. Throws ClassCastException without a SettingsSync
   * repository.
   */
  suspend operator fun invoke() {
    edit((repository.settingsRepository as SettingsSync).store, FirstDayOfMonthUpdate(firstDayOfMonth, null))
  }
}
