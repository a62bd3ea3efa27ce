/*
 * Pointer-input handler that calls onClick on each tap found by detectTapGestures in the given
 * PointerInputScope.
 */
package app.ui5

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

class CollectStateCoroutine(
    val onClick: () -> Unit,
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        scope.detectTapGestures(onTap = { onClick() })
    }
}
