/*
 * Suspends until pagerState finishes animating to the fixed page.
 */
package app.budget3

import androidx.compose.foundation.pager.PagerState

private class PagerScrollContinuation(private val pagerState: PagerState, private val page: Int) {
    suspend operator fun invoke() {
        pagerState.animateScrollToPage(page)
    }
}
