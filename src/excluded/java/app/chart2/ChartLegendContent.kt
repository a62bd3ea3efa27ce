/*
 * Bundles four different lambda bodies into one function object and selects one through `kind`.
 * Kinds 0 and 1 take a chart model scope and add series plus extras to it. Kind 2 and every other
 * value take a LazyListScope and emit list items. All fields are typed `Any?` and are cast inside
 * `invoke` to the types that branch expects, so a constructor call whose arguments do not match
 * its kind fails with a ClassCastException only when the object is invoked.
 */
package app.chart2

import androidx.compose.foundation.lazy.LazyListScope
import app.budget3.BudgetChartData
import app.category.Category
import app.account2.ComposableSingletonsTwo
import app.account2.FilterItemsAction
import app.account2.SelectionToggle
import app.dispatch2.ChartData
import app.dispatch2.DecimalUtils
import app.lambdas.ContentTypeLambda
import app.budget.ui.ScreenLambda
import app.lists.IndexedKeyLambda
import app.rates.RateConversions
import app.series.MapSeriesLambda
import app.settings.FilterListLambda
import app.transactions.filter.FilterResult
import app.ui.chart.BudgetSeriesLambda
import app.ui.empty.EmptyView
import app.ui.keys.ItemKeySelector
import app.ui.piechart.PieChartItem
import app.ui.screens2.categoryItems
import app.ui.section.ChartSliceItem
import util.AppUtils
import java.math.BigDecimal

// One class for several bodies; `kind` selects which one runs.
class ChartLegendContent : (Any?) -> Unit {
    /**
     * 0, 1 and 2 select their own bodies, and any other value runs the final branch.
     */
    val kind: Int
    /**
     * Holds a Set for kind 0, a BudgetChartData for kind 1, a List for kind 2 and a LinkedHashMap
     * for the last branch.
     */
    val source: Any?
    val showLegend: Boolean
    /**
     * Holds a LinkedHashSet of BigDecimal for kind 0, a LinkedHashMap for kind 1, the title String
     * for kind 2 and a Map for the last branch.
     */
    val entries: Any?
    val labels: Any?
    val callback: Any?
    val formatter: Any?

    constructor(
        source: Any?,
        showLegend: Boolean,
        entries: Any?,
        labels: Any?,
        callback: Any?,
        formatter: Function1<*, *>,
        kind: Int
    ) {
        // The general constructor takes the kind from the caller and is used for kind 2 and for
        // the last branch.
        this.kind = kind
        this.source = source
        this.showLegend = showLegend
        this.entries = entries
        this.labels = labels
        this.callback = callback
        this.formatter = formatter
    }

    constructor(
        showLegend: Boolean,
        source: BudgetChartData,
        entries: LinkedHashMap<*, *>,
        callback: b6.e_2<*>,
        formatter: b6.e_2<*>,
        labels: b6.e_2<*>
    ) {
        // This typed overload always builds the budget body.
        this.kind = 1
        this.showLegend = showLegend
        this.source = source
        this.entries = entries
        this.callback = callback
        this.formatter = formatter
        this.labels = labels
    }

    constructor(
        showLegend: Boolean,
        source: Set<*>,
        entries: LinkedHashSet<*>,
        labels: ChartData,
        callback: b6.e_2<*>,
        formatter: b6.e_2<*>
    ) {
        // This typed overload always builds the body that takes a set of categories and values.
        this.kind = 0
        this.showLegend = showLegend
        this.source = source
        this.entries = entries
        this.labels = labels
        this.callback = callback
        this.formatter = formatter
    }

    override fun invoke(receiver: Any?) {
        when (kind) {
            0 -> {
                val scope = receiver as V5.b_2
                val values = entries as LinkedHashSet<BigDecimal>
                val categories = source as Set<*>
                val data = labels as ChartData

                // With a legend the series are added as currency-formatted data, and without one
                // they go through the plain series builder.
                if (showLegend) {
                    AppUtils.formatCurrencyLegend(scope, ComposeContent(categories, values, data, 0))
                } else {
                    RateConversions.buildSeries(scope, ComposeContent(categories, values, data, 1))
                }

                val extras = scope.b
                // 1 when every value is zero, 2 when all values are equal, else 5
                val mode = if (values.all { DecimalUtils.isZero(it) }) {
                    1
                } else if (values.toSet().size == 1) {
                    2
                } else {
                    5
                }
                // The mode is stored under the key held in `callback` and the summary under the
                // key held in `formatter`, so both extras travel with the model.
                extras.d(callback as b6.e_2<Int>, mode)
                extras.d(formatter as b6.e_2<Any?>, data.summary)
            }
            1 -> {
                val scope = receiver as V5.b_2
                val budgetData = source as BudgetChartData
                val entriesMap = entries as LinkedHashMap<*, *>

                if (showLegend) {
                    AppUtils.formatCurrencyLegend(scope, BudgetSeriesLambda(budgetData, 17))
                } else {
                    RateConversions.buildSeries(scope, MapSeriesLambda(entriesMap, 1))
                }

                // Builds the budget extras from the same data and writes them into the scope's
                // extras store.
                ScreenLambda(
                    callback as b6.e_2<*>,
                    budgetData,
                    formatter as b6.e_2<*>,
                    labels as b6.e_2<*>,
                    entriesMap,
                    3
                )
                    .invoke(scope.b)
            }
            2 -> {
                val scope = receiver as LazyListScope
                val onClick = callback as () -> Unit
                val title = entries as String
                val subtitle = labels as String
                val items = source as List<*>

                // Fixed negative keys keep the chart row and the empty row stable across
                // recompositions. LazyList keys must be unique within the list.
                scope.item(key = -1, contentType = "Pie chart") {
                    PieChartItem(showLegend, title, subtitle, items, onClick)
                }
                if (items.isEmpty()) {
                    scope.item(key = -2, contentType = "Empty view") {
                        EmptyView(items, showLegend)
                    }
                } else {
                    // Per-slice keys come from each slice through this selector, with the index
                    // passed alongside.
                    val keySelector = ItemKeySelector(23)
                    val size = items.size
                    val onSliceClick = formatter as Function1<Any?, Unit>
                    // Each slice row receives the whole list and its own index, and passes
                    // `formatter` through as the click handler.
                    scope.items(
                        count = size,
                        key = IndexedKeyLambda(26, keySelector, items),
                        contentType = ContentTypeLambda(10, items)
                    ) { index ->
                        ChartSliceItem(items, showLegend, onSliceClick, index)
                    }
                }
            }
            else -> {
                val scope = receiver as LazyListScope
                val firstGroups = source as LinkedHashMap<*, *>
                val filters = labels as List<FilterResult>
                val expandedIds = callback as l0.p_2<Any?>
                val onChange = formatter as Function1<Any?, Unit>

                // A section and its optional header are emitted only when the section has groups.
                if (firstGroups.isNotEmpty()) {
                    if (showLegend) {
                        scope.item(content = ComposableSingletonsTwo.lambdaOne)
                    }
                    for ((groupKey, groupValue) in firstGroups) {
                        val category = groupKey as Category
                        val items = groupValue as List<*>
                        // The result is null when no filter matches the category's id.
                        val categoryResult = filters.firstOrNull { it.categoryId() == category.id }
                        scope.categoryItems(
                            category,
                            items,
                            categoryResult,
                            expandedIds.contains(category.id),
                            SelectionToggle(expandedIds, category, 0),
                            FilterListLambda(filters, onChange, 3),
                            FilterItemsAction(onChange, filters, category, 0)
                        )
                    }
                }

                // The second section repeats the first over `entries`, with header lambdaTwo and
                // tag 1 in place of tag 0.
                val secondGroups = entries as Map<*, *>
                if (secondGroups.isNotEmpty()) {
                    if (showLegend) {
                        scope.item(content = ComposableSingletonsTwo.lambdaTwo)
                    }
                    for ((groupKey, groupValue) in secondGroups) {
                        val category = groupKey as Category
                        val items = groupValue as List<*>
                        val categoryResult = filters.firstOrNull { it.categoryId() == category.id }
                        scope.categoryItems(
                            category,
                            items,
                            categoryResult,
                            expandedIds.contains(category.id),
                            SelectionToggle(expandedIds, category, 1),
                            FilterListLambda(filters, onChange, 4),
                            FilterItemsAction(onChange, filters, category, 1)
                        )
                    }
                }
            }
        }
    }
}
