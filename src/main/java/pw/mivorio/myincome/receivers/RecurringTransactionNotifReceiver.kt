/*
 * Turns a broadcast whose transaction_info bundle carries a transaction ID into a notification
 * about that recurring transaction, if recurring notifications are enabled. It loads the
 * transaction and its account details from the database in a coroutine. It formats the amount with
 * the account's currency and the user's locale, and picks the icon and wording by transaction
 * type. The transaction ID serves as both the notification ID and the PendingIntent request code.
 * Tapping the notification opens SingleTransactionActivity for that transaction.
 */
package pw.mivorio.myincome.receivers

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.income.core.common.util.numberFormat
import pw.mivorio.myincome.prefs.PrefsHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import pw.mivorio.myincome.R
import pw.mivorio.myincome.SingleTransactionActivity
import pw.mivorio.myincome.data.database.AppDatabase

class RecurringTransactionNotifReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {

        // A broadcast without the bundle, or one with a null context, is ignored.
        val bundle = intent?.getBundleExtra("transaction_info")
        if (bundle != null && context != null) {
            val prefsHelper = PrefsHelper(context)
            // First check if notification is enabled
            val isReminderEnabled =
                prefsHelper.preferences.getBoolean("enable_recurring_notifications", true)

            if (isReminderEnabled) {
                // getInt returns 0 when the key is absent, so a bundle without transactionId leads
                // to a lookup of transaction 0.
                val transactionId = bundle.getInt("transactionId")

                // The lookup runs in GlobalScope after onReceive has returned; nothing keeps the
                // receiver alive meanwhile, so the work can be cut short if the process is killed.
                GlobalScope.launch {
                    val db = AppDatabase.getDatabase(context)

                    val transaction = db.transactionDao().getTransactionDetails(transactionId)

                    // An unknown or deleted ID yields null, and no notification is posted.
                    if (transaction != null) {
                        val amount = numberFormat(
                            transaction.account.currency.code,
                            transaction.transaction.amount,
                            prefsHelper.getLocale()
                        )

                        // Ordinals of the transaction type: income, expense, transfer
                        val icon = when (transaction.transaction.type.ordinal) {
                            0 -> R.drawable.ic_recurring_income
                            1 -> R.drawable.ic_recurring_expense
                            2 -> R.drawable.ic_transfer
                            else -> throw NoWhenBranchMatchedException()
                        }

                        val title = "New ${transaction.transaction.type.label} transaction"

                        // For example, an expense on an account named Cash gives "<formatted
                        // amount> deducted from Cash".
                        var body = when (transaction.transaction.type.ordinal) {
                            0 -> "$amount added to ${transaction.account.name}"
                            1 -> "$amount deducted from ${transaction.account.name}"
                            // If fromAccount or toAccount is null, string templating puts the word
                            // "null" in that account name's place.
                            2 -> "$amount transferred from" +
                                    " ${transaction.fromAccount?.name} to ${transaction.toAccount?.name}"
                            else -> throw NoWhenBranchMatchedException()
                        }

                        // A note, when present, is appended in parentheses, e.g. " (rent)"; a null
                        // note adds nothing.
                        body += transaction.transaction.note?.let { " ($it)" } ?: ""

                        // Open app directly to this transaction if clicked
                        val i = Intent(context, SingleTransactionActivity::class.java).apply {
                            // Starts a fresh task holding only this activity
                            flags =
                                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                            putExtra("transactionId", transactionId)
                        }

                        // With FLAG_UPDATE_CURRENT, a later alert for the same transaction updates
                        // this PendingIntent's extras instead of creating a second one.
                        val pIntent = PendingIntent.getActivity(
                            context,
                            transactionId, // Same as the id that we notified with
                            i,
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )

                        val notification =
                            NotificationCompat.Builder(context, "RECURRING_TRANSACTION")
                                .apply {
                                    setContentIntent(pIntent)
                                    setSmallIcon(icon)
                                    setContentTitle(title)
                                    setContentText(body)
                                    priority = NotificationCompat.PRIORITY_DEFAULT
                                    setAutoCancel(true)
                                }.build()

                        // Because the ID is fixed per transaction, a new alert for that
                        // transaction replaces its earlier notification rather than stacking
                        // beside it.
                        NotificationManagerCompat.from(context)
                            .notify(transactionId, notification)

                    }
                }
            }
        }
    }
}
