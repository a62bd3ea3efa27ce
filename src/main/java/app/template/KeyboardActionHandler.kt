/*
 * Handles a keyboard action by moving focus: kind 1 moves it down, and any other kind clears focus
 * instead.
 */
package app.template

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

class KeyboardActionHandler(val focusManager: FocusManager, val kind: Int) : (KeyboardActionScope) -> Unit {
    override operator fun invoke(scope: KeyboardActionScope) {
        when (kind) {
            1 -> focusManager.moveFocus(FocusDirection.Down)
            else -> run { focusManager.clearFocus() }
        }
    }
}
