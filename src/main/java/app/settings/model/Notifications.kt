/*
 * Time of day for notifications, plus switches for recurring-transaction alerts and entry
 * reminders.
 */
package app.settings.model

import java.time.LocalTime

data class Notifications(
    val notificationsTime: LocalTime,
    val recurringTransactionsNotificationsEnabled: Boolean,
    val enterTransactionsReminderEnabled: Boolean,
)
