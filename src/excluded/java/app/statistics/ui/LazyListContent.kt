/*
 * Builds the rows of a selectable history list with a single call that passes items.size, no key,
 * and a ListItemContent holding the items, selected index, locale and selection callback, so each
 * row can format itself and report its own index.
 */
package app.statistics.ui

import app.budget3.BudgetHistoryItem
import budget.ListContentType
import D.LazyListScope
import java.util.Locale

internal class LazyListContent(
    private val items: ArrayList<BudgetHistoryItem>,
    private val selectedIndex: Int,
    private val locale: Locale,
    private val onSelect: (Int) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.p(
            items.size,
            null,
            ListContentType(4, items),
            j0.a_2(
                -1091073711,
                ListItemContent(
                    items = items,
                    selectedIndex = selectedIndex,
                    locale = locale,
                    onClick = onSelect,
                ),
                true,
            ),
        )
    }
}
