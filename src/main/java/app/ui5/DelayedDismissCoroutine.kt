/*
 * Calls onDismiss only if the sheet is already hidden. Visibility is checked once, so reappearing
 * during the delay does not stop the dismissal.
 */
package app.ui5

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedDismissCoroutine(
    val state: SheetVisibilityState,
    val onDismiss: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Once hidden, waits 300 ms before dismissing.
        if (!state.visible.value) {
            delay(300L)
            onDismiss()
        }
    }
}
