/*
 * Wraps a callback so that handling a value also drops focus: every kind passes the value to
 * callback and then calls clearFocus. Kinds outside 0 to 4 first cast the value to Boolean.
 */
package app.template

import androidx.compose.ui.focus.FocusManager

class ClearFocusCallback(val kind: Int, val callback: (Any?) -> Unit, val focusManager: FocusManager) : (Any?) -> Unit {
    override operator fun invoke(value: Any?): Unit = when (kind) {
        0 -> run { callback(value); focusManager.clearFocus() }
        1 -> run { callback(value); focusManager.clearFocus() }
        2 -> run { callback(value); focusManager.clearFocus() }
        3 -> run { callback(value); focusManager.clearFocus() }
        4 -> run { callback(value); focusManager.clearFocus() }
        else -> run { val it = value as Boolean; callback(it); focusManager.clearFocus() }
    }
}
