/*
 * Jumps the pager without animation to the page for date, counted in days from startEpoch, unless
 * the pager is already there.
 */
package budgets

import androidx.compose.foundation.pager.PagerState
import java.time.LocalDate

internal suspend fun ScrollToDayContinuation(
    date: LocalDate,
    startEpoch: Long,
    pagerState: PagerState,
) {
    val targetPage = (date.toEpochDay() - startEpoch).toInt()
    val currentPage = pagerState.currentPage
    if (currentPage != targetPage) {
        pagerState.scrollToPage(targetPage)
    }
}
