/*
 * A suspend function object that calls j on state, passing index.
 */
package app.ui5

import D.I_2
import kotlinx.coroutines.CoroutineScope

class DelayCoroutine(
    val state: I_2,
    val index: Int?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The !! throws a NullPointerException when index is null.
        state.j(index!!)
    }
}
