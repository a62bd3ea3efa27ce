package budgets

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun ScrollToSelectedDayContinuation(
    pagerState: LazyListState,
    uiState: LoadedState,
) {
    // Leave a few days visible before the selected one
    val page = uiState.days
        .indexOfFirst { it.date == uiState.selectedDay }
        .minus(3)
        .coerceAtLeast(0)
    // A selected index of 10 scrolls to item 7; a missing day gives -1, clamped to 0.
    pagerState.scrollToItem(page)
}
