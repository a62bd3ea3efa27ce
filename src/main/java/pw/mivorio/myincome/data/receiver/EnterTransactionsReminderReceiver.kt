/*
 * Shows the enter-transactions reminder when its broadcast arrives, delegating to an injected
 * notifier inside goAsync.
 */
package pw.mivorio.myincome.data.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import broadcast.goAsync
import handlers.EnterTransactionsReminderNotifier
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Enter transactions reminder intent receiver.
 */
class EnterTransactionsReminderReceiver : BroadcastReceiver(), KoinComponent {
    private val dependencies: EnterTransactionsReminderNotifier by inject()

    companion object {
        // Fixed at 0, the same value as the REQUEST_CODE constants of the other receivers here.
        const val REQUEST_CODE = 0
    }

    /**
     * The intent is not passed on; only the context reaches the notifier.
     */
    override fun onReceive(context: Context, intent: Intent) = goAsync { dependencies.showReminder(context) }
}
