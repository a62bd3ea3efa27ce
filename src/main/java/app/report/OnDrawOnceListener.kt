/*
 * Resumes a waiting coroutine after the view's first draw pass and then unregisters itself; the
 * shared flag stops repeated draws before removal from resuming twice.
 */
package app.report

import android.view.View
import android.view.ViewTreeObserver
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

class OnDrawOnceListener(
    private val alreadyPosted: Ref.BooleanRef,
    private val view: View,
    private val onReady: CancellableContinuation<Unit>
) : ViewTreeObserver.OnDrawListener {
    override fun onDraw() {
        if (alreadyPosted.element) return
        alreadyPosted.element = true

        // Removal is posted because a draw listener cannot be removed from inside its own onDraw.
        view.post {
            onReady.resume(value = Unit) {}
            view.viewTreeObserver.removeOnDrawListener(this)
        }
    }
}
