/*
 * Suspending pointer-input block that hands its scope to detectTaps with an ItemsLambda handler.
 */
package app.core

import app.gestures.detectTaps
import app.items.ItemsLambda
import app.pointer.PointerScope

class SuspendWaitLambda : suspend (PointerScope) -> Unit {
    override suspend fun invoke(scope: PointerScope) {
        detectTaps(scope, null, ItemsLambda(26), 7)
    }
}
