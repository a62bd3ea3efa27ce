/*
 * Records the first day of the year, a month and day without a year, in the settings store when
 * invoked.
 */
package app.settings

import app.dao.FirstDayOfYearUpdate
import app.dao.SettingsSync
import androidx.datastore.preferences.core.edit
import java.time.MonthDay

class SetFirstDayOfYearJob(
  private val repository: SharedStateViewModel,
  private val firstDayOfYear: MonthDay,
) {
  suspend operator fun invoke() {
    (repository.source as SettingsSync).host.edit(FirstDayOfYearUpdate(firstDayOfYear))
  }
}
