/*
 * Builds broadcast PendingIntents for three receivers and registers them with the system
 * AlarmManager at the user's notification time. That time is read from the first emission of the
 * repository's preferences flow. Each recurring transaction gets a one-shot alarm keyed by its id.
 * The two daily reminders use fixed request codes 1 and 2, so rescheduling replaces the previous
 * alarm and disabling cancels it. Every call suspends until the store emits.
 */
package app.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.repository.CurrencyRepository
import kotlinx.coroutines.flow.first
import pw.mivorio.myincome.data.receiver.EnterTransactionsReminderReceiver
import pw.mivorio.myincome.data.receiver.PendingRecurringNotificationReceiver
import pw.mivorio.myincome.data.receiver.RecurringTransactionNotificationReceiver
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.concurrent.TimeUnit

/**
 * Schedules three kinds of alarms. Each reads the notification settings once from the injected
 * CurrencyRepository's store.
 */
class ReminderScheduler(
    private val context: Context,
    private val dependencies: CurrencyRepository,
) {
    /**
     * This is null if the service is unavailable or is not an AlarmManager, and every scheduling
     * call then does nothing.
     */
    private val alarmManager: AlarmManager? =
        context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager

    suspend fun scheduleTransactionAlarm(
        transactionId: Int
    ) {
        val intent = Intent(
            context,
            RecurringTransactionNotificationReceiver::class.java
        )
            .apply {
                putExtra(
                    "transactionId",
                    transactionId
                )
            }
        // The transaction id doubles as the request code, so each transaction has its own
        // PendingIntent and rescheduling one id replaces only that alarm.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            transactionId,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
        val currentDate = LocalDate.now()
        val userPreferences = dependencies.store.first()
        // Always uses today's date at the configured time, with no roll-over. A time already past,
        // such as 09:00 when called at 15:00, gives a past trigger, which AlarmManager delivers
        // right away.
        val scheduledTime = LocalDateTime.of(
            currentDate,
            userPreferences.general.notifications.notificationsTime
        )
        val scheduledInstant = scheduledTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

        alarmManager?.set(
            AlarmManager.RTC_WAKEUP,
            scheduledInstant,
            pendingIntent
        )
    }

    suspend fun scheduleEnterTransactionsReminder() {
        val userPreferences = dependencies.store.first()
        val isEnabled =
            userPreferences.general.notifications.enterTransactionsReminderEnabled
        val intent = Intent(
            context,
            EnterTransactionsReminderReceiver::class.java
        )
        val requestCode = 1
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // The PendingIntent is built before this check so that the same one can be cancelled when
        // the reminder is off.
        if (!isEnabled) {
            alarmManager?.cancel(pendingIntent)
            return
        }
        val userPreferences2 = dependencies.store.first()
        val reminderTime =
            userPreferences2.general.notifications.notificationsTime
        var scheduledTime = LocalDateTime.of(
            LocalDate.now(),
            reminderTime
        )

        // Rolls forward when the time is not in the future: at 21:00 with a 20:00 setting, the
        // first alarm is tomorrow at 20:00, but at 19:00 it stays today.
        if (scheduledTime <= LocalDateTime.now()) {
            scheduledTime = scheduledTime.plusDays(1)
        }
        val scheduledMillis = scheduledTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        // A fixed 24-hour interval of 86,400,000 milliseconds.
        val dailyInterval = TimeUnit.HOURS.toMillis(24)

        alarmManager?.setRepeating(
            AlarmManager.RTC_WAKEUP,
            scheduledMillis,
            dailyInterval,
            pendingIntent
        )
    }

    suspend fun schedulePendingRecurringNotification() {
        val userPreferences = dependencies.store.first()
        val isEnabled = userPreferences.general.notifications.recurringTransactionsNotificationsEnabled
        val intent = Intent(
            context,
            PendingRecurringNotificationReceiver::class.java
        )
        val requestCode = 2
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        if (!isEnabled) {
            alarmManager?.cancel(pendingIntent)
            return
        }
        val userPreferences2 = dependencies.store.first()
        val reminderTime =
            userPreferences2.general.notifications.notificationsTime
        // Unlike the enter-transactions reminder, this alarm always starts the next day, even when
        // today's time is still ahead.
        val scheduledTime =
            LocalDateTime.of(
                LocalDate.now(),
                reminderTime
            ).plusDays(
                1 // Schedule for tomorrow at the reminder time
            )

        val scheduledMillis = scheduledTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

        val dailyInterval = TimeUnit.HOURS.toMillis(24).toLong()

        alarmManager?.setRepeating(
            AlarmManager.RTC_WAKEUP,
            scheduledMillis,
            dailyInterval,
            pendingIntent
        )
    }
}
