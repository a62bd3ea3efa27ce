/*
 * Writes one chosen app start destination to the settings store when invoked; the job keeps the
 * value, so each invoke repeats the same write.
 */
package app.settings

import app.dao.AppStartDestinationUpdate
import app.dao.SettingsSync
import androidx.datastore.preferences.core.edit
import app.settings.model.AppStartDestination

class SetAppStartDestinationJob(
  private val repository: SharedStateViewModel,
  private val appStartDestination: AppStartDestination,
) {
  suspend operator fun invoke() {
    (repository.source as SettingsSync).host.edit(AppStartDestinationUpdate(appStartDestination))
  }
}
