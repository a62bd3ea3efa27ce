/*
 * Turns each Settings that the source flow emits into a LoadedState holding the three notification
 * values, so collecting this flow collects the source.
 */
package app.reminders

import app.settings.model.Settings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The reminder settings of each stored [Settings] of [source], as [LoadedState]. */
class ReminderSettingsFlow(private val source: Flow<Settings>) : Flow<ReminderSettingsState> {
    /**
     * Each collector starts its own collection of source; nothing is shared between collectors.
     */
    override suspend fun collect(collector: FlowCollector<ReminderSettingsState>) {
        source.collect { settings ->
            val notifications = settings.general.notifications
            // One state is emitted per source value, in source order; equal settings emit an equal
            // state again.
            collector.emit(
                LoadedState(
                    notificationsTime = notifications.notificationsTime,
                    enterReminderNotificationsEnabled = notifications.enterTransactionsReminderEnabled,
                    recurringNotificationsEnabled = notifications.recurringTransactionsNotificationsEnabled,
                )
            )
        }
    }
}
