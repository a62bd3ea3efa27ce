package handlers

import android.content.Intent
import app.alarm.ReminderScheduler

/** After the device restarts, sets the reminder alarms again (a restart clears every alarm). */
class BootCompletedHandler(private val scheduler: ReminderScheduler) {
    /** Only the boot-completed broadcast reschedules; any other intent is ignored. */
    suspend fun handleBootCompleted(intent: Intent) {
        if (intent.action != Intent.ACTION_BOOT_COMPLETED) return
        scheduler.scheduleEnterTransactionsReminder()
        scheduler.schedulePendingRecurringNotification()
    }
}

/**
 * After the time zone changes, sets the reminder alarms again, so they ring at the notification
 * time of the new zone.
 */
class TimeZoneChangedHandler(private val scheduler: ReminderScheduler) {
    /** Only the time-zone-changed broadcast reschedules; any other intent is ignored. */
    suspend fun handleTimeZoneChanged(intent: Intent) {
        if (intent.action != Intent.ACTION_TIMEZONE_CHANGED) return
        scheduler.scheduleEnterTransactionsReminder()
        scheduler.schedulePendingRecurringNotification()
    }
}
