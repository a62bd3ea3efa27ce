/*
 * Posts a reminder to log the day's expenses and income whenever this receiver gets a broadcast
 * with a non-null context, unless the user has turned the reminder off in settings. Tapping the
 * notification opens MainActivity and dismisses the notification.
 */
package pw.mivorio.myincome.receivers

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.preference.PreferenceManager
import pw.mivorio.myincome.MainActivity
import pw.mivorio.myincome.R
import kotlin.random.Random

class EnterTransactionsNotifReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {

        if (context != null) {
            // First check if reminder is enabled in App settings also
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            // A missing key counts as enabled, so reminders appear until the user turns them off.
            val isReminderEnabled =
                prefs.getBoolean("enable_enter_transactions_notifications", true)

            if (isReminderEnabled) {
                // Go to app
                val i = Intent(context, MainActivity::class.java)
                // A random request code gives each broadcast its own PendingIntent instead of
                // updating one shared with earlier reminders; FLAG_IMMUTABLE keeps other apps from
                // changing the intent.
                val pIntent = PendingIntent.getActivity(
                    context,
                    Random.nextInt(),
                    i,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )

                // On Android 8 and later a notification posted to a channel ID that has not been
                // registered is not shown.
                val notification = NotificationCompat.Builder(context, "ENTER_TRANSACTIONS_REMINDER").apply {
                    setContentIntent(pIntent)
                    setSmallIcon(R.drawable.ic_notif_add_transactions)
                    setContentTitle("Reminder to add transactions")
                    setContentText("Don't forget to log today's expenses and income")
                    priority = NotificationCompat.PRIORITY_DEFAULT
                    setAutoCancel(true)
                }.build()

                // A random ID means each broadcast adds a new notification rather than replacing
                // the last one; two share an ID only by chance.
                NotificationManagerCompat.from(context)
                    .notify(Random.nextInt(), notification)
            }
        }
    }
}
