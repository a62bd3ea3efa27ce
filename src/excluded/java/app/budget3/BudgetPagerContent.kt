/*
 * Holds everything a budget details pager needs and renders one page of it when invoked inside a
 * PagerScope. The page index picks between two sections. The chart section gets the chart data,
 * its own animatable, the three money amounts and the category items. The transaction list gets a
 * separate animatable, the transaction items and the page-change and refresh handlers.
 */
package app.budget3

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.core.ValueHandler
import app.transactionlist.TransactionListSection
import app.ui.picker.ChartSection

private class BudgetPagerContent(
    private val enabled: Boolean,
    private val chartData: BudgetChartData,
    private val chartAnimatable: D.I_2,
    private val totalAmount: Money2,
    private val amountSpent: Money2,
    private val amountLeft: Money2,
    private val budgetCategoryItems: ArrayList<BudgetCategoryItem>,
    private val onCategoryClick: () -> Unit,
    private val pagerAnimatable: D.I_2,
    private val transactionListItems: ArrayList<TransactionListItem>,
    private val onPageChange: ValueHandler<Int>,
    private val onRefresh: ValueHandler<Int>
) {
    /**
     * Called once per composed page with that page's index.
     */
    @Composable
    operator fun PagerScope.invoke(page: Int) {
        // Only index 0 shows the chart. Every other index, for example 1 or 2, falls to the else
        // branch and shows the transaction list.
        when (page) {
            0 -> {
                ChartSection(
                    enabled = enabled,
                    chartData = chartData,
                    animatable = chartAnimatable,
                    totalAmount = totalAmount,
                    spentAmount = amountSpent,
                    leftAmount = amountLeft,
                    categoryAmounts = budgetCategoryItems,
                    onCategoryClick = onCategoryClick,
                    modifier = Modifier.fillMaxWidth()
                )
            }

            else -> {
                // The remember keyed on onPageChange keeps the same wrapping lambda across
                // recompositions. A new wrapper is built only when a different onPageChange
                // instance arrives.
                TransactionListSection(
                    modifier = Modifier.fillMaxWidth(),
                    contentPadding = BudgetDetailsDefaults.contentPadding,
                    animatable = pagerAnimatable,
                    items = transactionListItems,
                    onPageChange = remember(onPageChange) { { value -> onPageChange(value) } },
                    onRefresh = onRefresh
                )
            }
        }
    }
}
