package app.report

import android.app.Activity
import kotlinx.coroutines.yield

/**
 * Suspends until the Activity's decor view has a window token.
 */
suspend fun waitForWindowToken(activity: Activity) {
    while (activity.window.decorView.windowToken == null) {
        // Yielding lets other coroutines on this dispatcher run while waiting.
        yield()
    }
}
