/*
 * When invoked, passes its stored state, context and settings to
 * NotificationHelper.openNotificationSettings; the coroutine scope argument is not used.
 */
package app.reminders

import android.content.Context
import app.notify.NotificationHelper
import kotlinx.coroutines.CoroutineScope

internal class NotificationSyncCoroutine(private val state: Y.X4_2, private val context: Context, private val settings: d.h_2) {
    suspend operator fun invoke(scope: CoroutineScope) {
        NotificationHelper.openNotificationSettings(state, context, settings)
    }
}
