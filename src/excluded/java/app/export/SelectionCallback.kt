/*
 * Turns one value from a picker or text field into a state update plus a callback, with kind
 * choosing the input type and the order of the two steps. Text-field kinds store the whole field
 * value but report only its text, and string kinds store and report the same string.
 */
package app.export

import app.transactions.filter.DateRangeLabel
import runtime.MutableState
import text.TextFieldValueHolder

class SelectionCallback(
    @JvmField val callback: Function1<Any?, Any?>,
    @JvmField val state: MutableState<Any?>,
    @JvmField val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(p: Any?) {
        when (kind) {
            // CUSTOM is not reported; it only sets the state to true. Every other label goes
            // straight to the callback and leaves the state unchanged.
            0 -> {
                val label = p as DateRangeLabel
                if (label == DateRangeLabel.CUSTOM) state.value = true
                else callback.invoke(label)
            }
            1 -> {
                val v = p as TextFieldValueHolder
                state.value = v
                callback.invoke(v.value.text)
            }
            2 -> {
                val v = p as TextFieldValueHolder
                state.value = v
                callback.invoke(v.value.text)
            }
            3 -> {
                val v = p as TextFieldValueHolder
                state.value = v
                callback.invoke(v.value.text)
            }
            // Kinds 4 and 5 report the text before storing, so the callback runs while the state
            // still holds the previous value.
            4 -> {
                val v = p as TextFieldValueHolder
                callback.invoke(v.value.text)
                state.value = v
            }
            5 -> {
                val v = p as TextFieldValueHolder
                callback.invoke(v.value.text)
                state.value = v
            }
            6 -> {
                val s = p as String
                state.value = s
                callback.invoke(s)
            }
            7 -> {
                // The comparison must come before the store below, and the state must already hold
                // a non-null text-field value or the cast fails.
                val v = p as TextFieldValueHolder
                // Only report the text when it actually changed, not on selection-only updates.
                if (v.value.text != (state.value as TextFieldValueHolder).value.text) callback.invoke(v.value.text)
                state.value = v
            }
            8 -> {
                val s = p as String
                state.value = s
                callback.invoke(s)
            }
            9 -> {
                val s = p as String
                state.value = s
                callback.invoke(s)
            }
            else -> {
                val v = p as TextFieldValueHolder
                state.value = v
                callback.invoke(v.value.text)
            }
        }
    }
}
