/*
 * Once run, waits 100 ms and then calls b on the held n_2, but only if the polling flag is true at
 * the start; otherwise it returns at once.
 */
package app.notes.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import s0.n_2

class PollingCoroutine(
    private val pollNowLazy: n_2,
    private val isPollingEnabled: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        if (isPollingEnabled.value) {
            delay(100)
            pollNowLazy.b()
        }
    }
}
