/*
 * Reports each change of the pager's current page as a date through DayEpochFlowCollector, and
 * suspends until cancelled.
 */
package budgets

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import java.time.LocalDate

internal suspend fun LoadPagerStateContinuation(
    pagerState: PagerState,
    onDateSelected: (LocalDate) -> Unit,
    startEpochDay: Long,
) {
    snapshotFlow { pagerState.currentPage }
        .collect(DayEpochFlowCollector(onDateSelected, startEpochDay))
}
