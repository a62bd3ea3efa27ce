/*
 * Persists the chosen first day of the week by handing a FirstDayOfWeekUpdate to the settings
 * host's edit call when invoked.
 */
package app.settings

import app.dao.FirstDayOfWeekUpdate
import app.dao.SettingsSync
import androidx.datastore.preferences.core.edit
import java.time.DayOfWeek

class SetFirstDayOfWeekJob(
  private val repository: SharedStateViewModel,
  private val firstDayOfWeek: DayOfWeek,
) {
  suspend operator fun invoke() {
    (repository.source as SettingsSync).host.edit(FirstDayOfWeekUpdate(firstDayOfWeek))
  }
}
