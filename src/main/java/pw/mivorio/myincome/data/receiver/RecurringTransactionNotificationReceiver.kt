/*
 * Handles a recurring-transaction notification broadcast by passing the intent, context and an
 * injected repository to an injected notifier inside goAsync.
 */
package pw.mivorio.myincome.data.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import broadcast.goAsync
import handlers.RecurringTransactionNotifier
import handlers.RecurringTransactionRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Recurring transaction notification intent receiver.
 */
class RecurringTransactionNotificationReceiver : BroadcastReceiver(), KoinComponent {
    private val repository: RecurringTransactionRepository by inject()
    private val dependencies: RecurringTransactionNotifier by inject()

    companion object {
        const val REQUEST_CODE = 0
    }

    /**
     * Unlike the pending-recurring receiver, this one forwards the intent, so the notifier can
     * read the broadcast's extras.
     */
    override fun onReceive(context: Context, intent: Intent) = goAsync { dependencies.handleNotifyTransaction(intent, context, repository) }
}
