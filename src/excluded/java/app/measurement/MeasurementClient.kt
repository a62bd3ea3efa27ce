/*
 * Exposes platform measurement calls as suspend functions. Each one suspends until a callback
 * built around the coroutine's continuation is invoked. Every call uses an executor that runs the
 * callback at once, on whichever thread delivers it. Three of the functions delegate to Stubs
 * instead of the manager.
 */
package app.measurement

import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import app.adservices.Stubs
import app.concurrent.ContinuationOutcomeCallback
import java.util.concurrent.Executor
import kotlinx.coroutines.suspendCancellableCoroutine

class MeasurementClient(context: Context) {

    private val manager: MeasurementManager = context.getSystemService(MeasurementManager::class.java)

    /**
     * The value the continuation resumes with is returned as the status.
     */
    suspend fun getApiStatus(): Int {
        return suspendCancellableCoroutine { continuation ->
            manager.getMeasurementApiStatus(Executor { it.run() }, ContinuationOutcomeCallback(continuation))
        }
    }

    suspend fun deleteRegistrations(destination: AppStartDestination) {
        suspendCancellableCoroutine<Any> {
            // Does not return normally
            Stubs.deleteRegistrations()
        }
    }

    /**
     * Both registration calls suspend with an Any-typed continuation and discard the value it
     * resumes with, so callers observe only that the call finished.
     */
    suspend fun registerSource(clickUri: Uri, inputEvent: InputEvent?) {
        suspendCancellableCoroutine<Any> { continuation ->
            manager.registerSource(clickUri, inputEvent, Executor { it.run() }, ContinuationOutcomeCallback(continuation))
        }
    }

    suspend fun registerTrigger(triggerUri: Uri) {
        suspendCancellableCoroutine<Any> { continuation ->
            manager.registerTrigger(triggerUri, Executor { it.run() }, ContinuationOutcomeCallback(continuation))
        }
    }

    suspend fun registerWebSource(webSource: RecurringSortOrder) {
        suspendCancellableCoroutine<Any> {
            // Does not return normally
            Stubs.registerWebSource()
        }
    }

    suspend fun registerWebTrigger(webTrigger: BackupSettings) {
        suspendCancellableCoroutine<Any> {
            // Does not return normally
            Stubs.registerWebTrigger()
        }
    }
}
