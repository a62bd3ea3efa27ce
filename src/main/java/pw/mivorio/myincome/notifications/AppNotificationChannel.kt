/*
 * Defines the two notification channels, each with a display name, an importance and a
 * description; each entry's id string equals its constant name.
 */
package pw.mivorio.myincome.notifications

import android.app.NotificationManager

/** The app's notification channels; [id] is what the receivers post to. */
enum class AppNotificationChannel(
    val id: String,
    val channelName: String,
    val importance: Int,
    val channelDescription: String,
) {
    /**
     * Both channels use the default importance, so their notifications make sound but do not pop
     * up on screen.
     */
    ENTER_TRANSACTIONS_REMINDER(
        "ENTER_TRANSACTIONS_REMINDER", "Daily reminder",
        NotificationManager.IMPORTANCE_DEFAULT, "Reminds you to add the day's transactions"
    ),
    RECURRING_TRANSACTION(
        "RECURRING_TRANSACTION", "Recurring transactions",
        NotificationManager.IMPORTANCE_DEFAULT, "Tells when a recurring transaction is added"
    ),
}
