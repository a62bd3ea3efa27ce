/*
 * Reacts to the time-zone-changed broadcast by passing the intent to an injected handler inside
 * goAsync, rather than working directly in onReceive.
 */
package pw.mivorio.myincome.data.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import broadcast.goAsync
import handlers.TimeZoneChangedHandler
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Handles the time zone changed event.
 */
class DeviceTimeZoneChangedReceiver : BroadcastReceiver(), KoinComponent {
    /**
     * Resolved lazily from Koin on first access, which happens inside the goAsync block.
     */
    private val dependencies: TimeZoneChangedHandler by inject()

    override fun onReceive(context: Context, intent: Intent) = goAsync { dependencies.handleTimeZoneChanged(intent) }
}
