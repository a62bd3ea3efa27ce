/*
 * Acts as one function value whose behaviour is fixed by kind: it forwards the element at an
 * index, registers items with a lazy grid or lazy list, or builds a new list in which a date-range
 * filter replaces matched entries. items and onChange are fixed at construction.
 */
package app.settings

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import app.account2.AccountMatcher
import app.contenttypes.IndexedContentType
import app.keys.ItemKeySelector
import app.lists.IndexedItemKey
import app.rows.IndexedItemContent
import app.transactions.filter.DateRangeFilter

class FilterListLambda(
    val items: List<Any?>,
    val onChange: (Any?) -> Unit,
    val kind: Int,
) : (Any?) -> Unit {
    /**
     * Swaps the argument order and fixes kind at 0, so the result maps an index to an element.
     */
    constructor(onChange: (Any?) -> Unit, items: List<Any?>) : this(items, onChange, 0)

    // kind picks the behaviour: index selection, grid items, list items, or replacing a filter of the same sort
    override fun invoke(argument: Any?) {
        when (kind) {
            // The argument must be an Int inside items' bounds, or the cast or lookup throws; with
            // items [a, b, c], an argument of 2 calls onChange(c).
            0 -> onChange(items[argument as Int])
            // Passes null as the span, so grid cells keep the default span.
            1 -> (argument as LazyGridScope).items(
                items.size,
                IndexedItemKey(9, ItemKeySelector(24), items),
                null,
                IndexedContentType(16, items),
                IndexedItemContent(items, onChange, 0),
            )
            2 -> (argument as LazyListScope).items(
                items.size,
                IndexedItemKey(10, ItemKeySelector(25), items),
                IndexedContentType(17, items),
                IndexedItemContent(items, onChange, 1),
            )
            3 -> {
                val newFilter = argument as DateRangeFilter
                // Works on a copy, so items is left unchanged and onChange gets a new list.
                val list = items.toMutableList()
                // Removes every entry the matcher accepts, then appends newFilter, so it always
                // ends up last.
                list.removeIf(AccountMatcher(newFilter, 1))
                list.add(newFilter)
                onChange(list)
            }
            else -> {
                val newFilter = argument as DateRangeFilter
                val list = items.toMutableList()
                // Same steps as kind 3, but the matcher is built with 0 instead of 1.
                list.removeIf(AccountMatcher(newFilter, 0))
                list.add(newFilter)
                onChange(list)
            }
        }
    }
}
