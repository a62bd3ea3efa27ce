package handlers

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import pw.mivorio.myincome.R

/**
 * Posts the daily reminder to enter the day's transactions. The alarm that calls it is set only
 * while the reminder is on (app.alarm.ReminderScheduler cancels it otherwise).
 */
class EnterTransactionsReminderNotifier {

    /** Nothing is posted when the app may not post notifications. */
    fun showReminder(context: Context) {
        val manager = NotificationManagerCompat.from(context)
        val permitted = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED
        if (!permitted || !manager.areNotificationsEnabled()) return
        manager.createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(context.getString(R.string.recurring_compose_reminder_channel))
                .build()
        )
        // Tapping the reminder opens the app at its start screen.
        val openIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val pendingIntent = openIntent?.let {
            PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notif_add_transactions)
            .setContentTitle(context.getString(R.string.recurring_compose_reminder_title))
            .setContentText(context.getString(R.string.recurring_compose_reminder_text))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()
        // One id: a new day's reminder replaces yesterday's if it is still shown.
        manager.notify(NOTIFICATION_ID, notification)
    }

    private companion object {
        const val CHANNEL_ID = "ENTER_TRANSACTIONS_REMINDER"
        const val NOTIFICATION_ID = 1
    }
}
