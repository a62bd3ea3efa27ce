/*
 * Shows the pending-recurring notification when its broadcast arrives. Inside goAsync it hands the
 * context and an injected repository to an injected notifier.
 */
package pw.mivorio.myincome.data.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import broadcast.goAsync
import handlers.PendingRecurringNotifier
import handlers.PendingRecurringRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Pending recurring notifications intent receiver.
 */
class PendingRecurringNotificationReceiver : BroadcastReceiver(), KoinComponent {
    /**
     * Both injections resolve lazily from Koin, first inside the goAsync block.
     */
    private val repository: PendingRecurringRepository by inject()
    private val dependencies: PendingRecurringNotifier by inject()

    companion object {
        const val REQUEST_CODE = 0
    }

    /**
     * The intent is declared nullable and is never read, so a null intent does not change the
     * result.
     */
    override fun onReceive(context: Context, intent: Intent?) = goAsync { dependencies.showNotification(context, repository) }
}
