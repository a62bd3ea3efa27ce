/*
 * Carries loaded reminder settings, a notification time and two Boolean flags, as the Loaded case
 * of ReminderSettingsState; data class equality compares all three.
 */
package app.reminders

import java.time.LocalTime

internal data class LoadedState(val notificationsTime: LocalTime, val enterReminderNotificationsEnabled: Boolean, val recurringNotificationsEnabled: Boolean) : ReminderSettingsState() {
    // Reports the state under the name "Loaded".
    override fun toString(): String =
        "Loaded(notificationsTime=$notificationsTime, enterReminderNotificationsEnabled=$enterReminderNotificationsEnabled, recurringNotificationsEnabled=$recurringNotificationsEnabled)"
}
