package handlers

import android.content.Intent

/** What the Compose version does after the device restarts (alarms are lost on a restart). */
interface BootCompletedHandler {
    suspend fun handleBootCompleted(intent: Intent)
}

/** What the Compose version does after the device's time zone changes (alarm times move). */
interface TimeZoneChangedHandler {
    suspend fun handleTimeZoneChanged(intent: Intent)
}
