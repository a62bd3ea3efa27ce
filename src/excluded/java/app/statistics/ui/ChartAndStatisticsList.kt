/*
 * Fills a lazy list scope with a chart entry, a statistics entry and then the history rows, in
 * that order. The two fixed entries pass the numbers -1 and -2 with the labels "Chart" and
 * "Statistics". The rows pass items.size together with key, content-type and content objects that
 * are all built on the same items list, so the count and the per-index lookups read one list.
 */
package app.statistics.ui

import D.LazyListScope
import app.budget3.BudgetChartData
import app.budget3.BudgetHistoryItem
import app.export.ChartItemContent
import app.export.ScreenContent
import app.keys.HistoryItemKey
import app.lists.KeyAtIndex
import budget.ListContentType
import money.Money2
import java.util.ArrayList

internal class ChartAndStatisticsList(
    private val items: ArrayList<BudgetHistoryItem>,
    private val stats: BudgetChartData,
    private val showChart: Boolean,
    private val onChartClick: () -> Unit,
    private val chartState: Money2,
    private val statisticsState: Money2,
    private val footerState: Money2,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.n(
            -1,
            "Chart",
            j0.a_2(1723897122, ChartItemContent(4, stats, onChartClick, showChart), true),
        )
        scope.n(
            -2,
            "Statistics",
            j0.a_2(-90183719, ScreenContent(stats, chartState, statisticsState, footerState, 12), true),
        )
        val itemKey = HistoryItemKey(18)
        scope.p(
            items.size,
            KeyAtIndex(24, itemKey, items),
            ListContentType(5, items),
            j0.a_2(-632812321, D.h_2(items, 3), true),
        )
    }
}
