/*
 * Waits for tap gestures in a pointer input scope and calls the held callback on each tap,
 * ignoring the tap position.
 */
package app.notes.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

class ReadNotesCoroutine(
    private val it: () -> Unit,
) : suspend (PointerInputScope) -> Unit {

    override suspend operator fun invoke(editor: PointerInputScope) {
        editor.detectTapGestures(onTap = { _ -> it() })
    }
}
