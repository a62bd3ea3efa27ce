/*
 * When invoked, hands the repository's data store and a ReminderFlagUpdate carrying the enabled
 * flag to I3.g_2.p, then calls the reminder scheduler's reschedule.
 */
package app.reminders

import app.data.ReminderFlagUpdate
import app.data.SettingsRepositoryImpl
import kotlinx.coroutines.CoroutineScope

internal class SettingsSaveCoroutine(private val viewModel: SettingsViewModel, private val enabled: Boolean) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val repository = viewModel.settingsRepository as SettingsRepositoryImpl
        I3.g_2.p(repository.dataStore, ReminderFlagUpdate(enabled, null))
        viewModel.reminderScheduler.reschedule()
    }
}
