/*
 * Posts a notification for a single transaction whose id arrives as an Int extra on the given
 * intent. notifyTransaction looks the transaction up first, then reads the settings and stops if
 * notifications cannot be posted or are disabled. Otherwise it picks an icon, a title and a
 * two-line text by transaction kind, and it posts under the transaction's id. Tapping the
 * notification opens SingleTransactionActivity for that transaction.
 */
package notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import kotlinx.coroutines.flow.first
import pw.mivorio.myincome.R
import app.repository.CurrencyRepository
import handlers.RecurringTransactionRepository
import pw.mivorio.myincome.SingleTransactionActivity
import app.transaction2.RegularTransaction
import app.transaction2.RegularTransaction.TransactionType as RegularTransactionType
import app.transaction2.TransferTransaction
import util.AppUtils
import util.formatCurrencyWith

class SingleTransactionNotifier(
    private val intent: Intent,
    private val dependencies: Lazy<CurrencyRepository>,
    private val repository: Lazy<RecurringTransactionRepository>,
    private val context: Context
) {

    suspend fun notifyTransaction() {
        // A missing extra gives -1, which still goes to the lookup. A null result ends the call
        // before the settings are read.
        val transactionId = intent.getIntExtra("transactionId", -1)
        val transaction = repository.value.findTransactionById(transactionId)
            ?: return
        val store = dependencies.value.store
        val settings = store.first()
        if (!canPostNotifications(context) || !settings.general.notifications.recurringTransactionsNotificationsEnabled) {
            return
        }
        val openIntent = Intent(context, SingleTransactionActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // The id reaches the activity as a String extra, unlike the Int extra read from the
            // incoming intent.
            putExtra("transactionId", transaction.id.toString())
        }
        // Using the transaction id as the request code keeps the PendingIntents of different
        // transactions apart, so each one opens its own transaction.
        val pendingIntent = PendingIntent.getActivity(
            context, transaction.id, openIntent,
            PendingIntent.FLAG_IMMUTABLE
        )
        val icon = when (transaction) {
            is RegularTransaction -> {
                when (transaction.type) {
                    RegularTransactionType.INCOME -> R.drawable.ic_recurring_income
                    RegularTransactionType.EXPENSE -> R.drawable.ic_recurring_expense
                }
            }

            is TransferTransaction -> R.drawable.ic_transfer
        }
        val title = when (transaction) {
            is RegularTransaction -> {
                when (transaction.type) {
                    RegularTransactionType.INCOME -> context.getString(R.string.new_income)
                    RegularTransactionType.EXPENSE -> context.getString(R.string.new_expense)
                }
            }

            is TransferTransaction -> context.getString(R.string.new_transfer)
        }
        // This is null when the transaction has no account amount. When there is no account, the
        // currency falls back to the main currency.
        val rAmount = transaction.accountAmount?.let {
            val currency = transaction.account?.currency ?: settings.general.mainCurrency
            AppUtils.formatCurrencyWith(it, currency, settings.general.currencyFormat)
        }
        // For income of 5.00 into Wallet under Salary, this gives "+5.00 » Wallet\nSalary".
        // Regular transactions always get a second line, since the category is read without a null
        // check.
        val content = buildString {
            when (transaction) {
                is RegularTransaction -> {
                    val amount = rAmount
                    val category = transaction.category
                    val name = transaction.account.name
                    val subcategory = transaction.subcategory
                    when (transaction.type) {
                        RegularTransactionType.INCOME -> {
                            append("+$amount » $name\n${category.name}")
                            if (subcategory != null) append(" • ${subcategory.name}")
                        }

                        RegularTransactionType.EXPENSE -> {
                            append("-$amount « $name\n${category.name}")
                            if (subcategory != null) append(" • ${subcategory.name}")
                        }
                    }
                }

                is TransferTransaction -> {
                    // Transfers stay on one line, and either missing account is shown with the
                    // generic account string.
                    val amount = rAmount
                    append("$amount ")
                    append(transaction.account?.name ?: context.getString(R.string.account))
                    append(" » ")
                    append(transaction.toAccount?.name ?: context.getString(R.string.account))
                }
            }
        }
        val notificationId = transaction.id
        // The channel id must match a channel that exists, because on Android 8 and later a post
        // to an unknown channel is not shown.
        val notification = NotificationCompat.Builder(context, "RECURRING_TRANSACTION")
            .setContentIntent(pendingIntent)
            .setSmallIcon(icon)
            .setContentTitle(title)
            .setContentText(content.substringBefore('\n'))
            .setStyle(
                NotificationCompat.InboxStyle().addLine(content.substringBefore('\n'))
                    .addLine(content.substringAfter('\n', ""))
            )
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)
            .build()
        // Reusing the transaction id as the notification id replaces any earlier notification for
        // the same transaction.
        NotificationManagerCompat.from(context).notify(notificationId, notification)
    }
}
