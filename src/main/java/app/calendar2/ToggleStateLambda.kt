/*
 * Coroutine body that scrolls the list to its first item only while a scroll is pending, then
 * clears the flag. If the scroll is cancelled, the flag stays set.
 */
package app.calendar2

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class ToggleStateLambda(val listState: LazyListState, val scrollPending: MutableState<Boolean>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (scrollPending.value) {
            listState.scrollToItem(0)
            scrollPending.value = false
        }
    }
}
