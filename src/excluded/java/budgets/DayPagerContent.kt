/*
 * Draws one page of a day pager. It finds the DayData dated startEpochDay plus the page index and
 * fades the page by its distance from the current position through GraphicsAlphaContent. It then
 * shows that day's cash-flow summary above its transaction list. A page with no matching day
 * renders as an empty column.
 */
package budgets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import app.calendar2.AppIcons
import app.calendar2.FilterBarHeight
import app.chart.ConfigBlock
import app.recurring3.CashFlowSummary
import java.time.LocalDate
import java.util.ArrayList
import kotlin.math.abs

internal class DayPagerContent(
    private val transactionDays: ArrayList<DayData>,
    private val pagerState: PagerState,
    private val startEpochDay: Long,
    private val onDateSelected: (LocalDate) -> Unit
) : (@Composable PagerScope.(Int) -> Unit) {
    @Composable
    override fun invoke(scope: PagerScope, page: Int) {
        // The search is linear: page 0 maps to startEpochDay itself and page 5 to five days later,
        // so a day missing from transactionDays yields null.
        val dayData = transactionDays.firstOrNull {
            it.date == LocalDate.ofEpochDay(startEpochDay + page)
        }
        // Fades the page out as it moves away from the centre
        val pageOffset = abs(pagerState.getOffsetDistanceInPages(page))
        Column(
            modifier = Modifier
                .graphicsLayer(GraphicsAlphaContent(fraction = pageOffset))
                .fillMaxSize()
        ) {
            if (dayData != null) {
                CashFlowSummary(
                    Modifier.padding(vertical = 4.dp),
                    dayData.cashFlow
                )
                // Each page remembers its own list scroll state, and the add action passes its
                // date straight to onDateSelected; bottom padding equals FilterBarHeight.
                AppIcons.TransactionList(
                    paddingValues = PaddingValues(top = 4.dp, bottom = FilterBarHeight),
                    lazyListState = rememberLazyListState(),
                    transactions = dayData.transactions,
                    onTransactionClick = ConfigBlock(3),
                    onAddClick = onDateSelected
                )
            }
        }
    }
}
