package app.reminders

/** What the reminder settings screen shows: nothing read yet, or the stored values (LoadedState). */
sealed class ReminderSettingsState

/** Before the stored settings are read. */
data object InitialSettingsState : ReminderSettingsState()
