package app.settings

import app.dao.FirstDayOfWeekUpdate
import app.dao.SettingsSync
import app.data.edit
import java.time.DayOfWeek

class SetFirstDayOfWeekJob(
  private val repository: SharedStateViewModel,
  private val firstDayOfWeek: DayOfWeek,
) {
  /**
   * Writes only the week start. Throws ClassCastException if settingsRepository is not a
   * SettingsSync.
   */
  suspend operator fun invoke() {
    edit((repository.settingsRepository as SettingsSync).store, FirstDayOfWeekUpdate(firstDayOfWeek, null))
  }
}
