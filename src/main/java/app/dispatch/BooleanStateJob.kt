/*
 * Sets the Boolean state to true while a main currency conversion is in progress, and false when
 * idle.
 */
package app.dispatch

import androidx.compose.runtime.MutableState

class BooleanStateJob(
    private val model: LoadedState,
    private val state: MutableState<Boolean>,
) {

    fun run() {
        state.value = when (model.mainCurrencyChangeStatus) {
            ConversionIdle -> false
            is ConversionInProgress -> true
        }
    }
}
