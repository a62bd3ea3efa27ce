/*
 * Builds and posts one notification for each recurring transaction that is due today and needs
 * manual confirmation. notifyPendingRecurring reads the current settings and stops if posting is
 * not possible or the user has turned these notifications off. Otherwise it filters the recurrence
 * data source, maps each match to a notification and posts them all in one batch. Both
 * repositories are Lazy, so each is resolved only when the method first reads it.
 */
package notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.net.toUri
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import pw.mivorio.myincome.R
import app.repository.CurrencyRepository
import app.repository.RecurrenceDataSource
import app.transaction2.TransactionType2 as TransactionType
import util.AppUtils
import util.formatCurrencyWith

class RecurringNotifier(
    private val dependencies: Lazy<CurrencyRepository>,
    private val repository: Lazy<RecurrenceDataSource>,
    private val context: Context
) {

    suspend fun notifyPendingRecurring() {
        // first() takes one snapshot of the settings, suspending until the store emits.
        val settings = dependencies.value.store.first()
        if (!canPostNotifications(context)
            || !settings.general.notifications.recurringTransactionsNotificationsEnabled
        ) {
            // Returning here, before repository.value is read, means the recurrence source is
            // never resolved while notifications are off.
            return
        }
        // Only manually confirmed, unfinished transactions that are due today
        val list = repository.value.observeAllRecurringTransactions()
            .filter { t ->
                !t.autoConfirmation
                        && t.finishedDate == null
                        && t.scheduledDate == LocalDate.now()
            }
        // Every notification from this call shares one deep-link intent, and CLEAR_TASK starts the
        // opened screen in a fresh task.
        val openIntent = Intent(
            Intent.ACTION_VIEW,
            "trackwallet://recurring-transactions".toUri()
        ).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        // With request code 0 and FLAG_UPDATE_CURRENT, all notifications from this call use the
        // same PendingIntent.
        val pendingIntent = PendingIntent.getActivity(
            context, 0,
            openIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notifications = list.map { t ->
            val icon = when (t.transactionType) {
                TransactionType.INCOME -> R.drawable.ic_recurring_income
                TransactionType.EXPENSE -> R.drawable.ic_recurring_expense
                TransactionType.TRANSFER -> R.drawable.ic_transfer
            }
            val title = when (t.transactionType) {
                TransactionType.INCOME -> context.getString(R.string.new_recurring_income)
                TransactionType.EXPENSE -> context.getString(R.string.new_recurring_expense)
                TransactionType.TRANSFER -> context.getString(R.string.new_recurring_transfer)
            }
            val account = t.account
            val rAmount = AppUtils.formatCurrencyWith(
                t.amount, account.currency,
                settings.general.currencyFormat
            )
            // The first line holds the sign, amount and account, and a second line holds the
            // category. For example, an expense of 12.00 from Wallet in Food • Lunch gives "-12.00
            // « Wallet\nFood • Lunch".
            val content = buildString {
                val name = account.name
                val category = t.category
                val subcategory = t.subcategory
                when (t.transactionType) {
                    TransactionType.INCOME -> {
                        append("+$rAmount » $name")
                        if (category != null) append("\n${category.name}")
                        if (subcategory != null) append(" • ${subcategory.name}")
                    }

                    TransactionType.EXPENSE -> {
                        append("-$rAmount « $name")
                        if (category != null) append("\n${category.name}")
                        if (subcategory != null) append(" • ${subcategory.name}")
                    }

                    TransactionType.TRANSFER -> {
                        // Transfers never add a newline, so their second inbox line is empty. A
                        // missing target account falls back to the generic account string.
                        append("$rAmount $name » ")
                        append(t.transferToAccount?.name ?: context.getString(R.string.account))
                    }
                }
            }
            // The content text shows only the first line, while the inbox style shows both lines.
            // substringAfter returns "" when there is no newline.
            val notification = NotificationCompat.Builder(context, "RECURRING_TRANSACTION")
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(content.substringBefore('\n'))
                .setStyle(
                    NotificationCompat.InboxStyle().addLine(content.substringBefore('\n'))
                        .addLine(content.substringAfter('\n', ""))
                )
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build()
            // Because the transaction id is used as the notification id, a repeated run replaces
            // that transaction's notification instead of adding a second one.
            NotificationManagerCompat.NotificationWithIdAndTag(t.id, notification)
        }
        // Posts the whole batch in one call, and an empty list posts nothing.
        NotificationManagerCompat.from(context).notify(notifications)
    }
}
