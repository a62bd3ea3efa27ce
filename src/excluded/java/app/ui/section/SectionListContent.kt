/*
 * Fills a LazyListScope with the rows of a sectioned list, choosing one of three layouts by kind.
 * Kinds 0 and 1 add the main items through appendItems or appendRows. When additional items exist,
 * they then add a toggle button built from SectionItemContent and, if its flag is set, the
 * additional items. The remaining kind hands every index to ListItemsContent. The section state in
 * expanded decides which groups are visible, and listState is passed to every callback.
 */
package app.ui.section

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.di.ItemKeyLambda
import app.di.ItemTypeLambda
import app.sections.SectionType
import app.selectors.ItemKeySelector
import app.state.StateHolder
import app.ui.common.StateLambda
import app.ui.composables.SectionScope
import app.ui.list.ListItemsContent
import app.ui.rows.appendRows
import app.ui.screens2.appendItems
import app.ui.shared.StateAction

/**
 * Content of a sectioned LazyColumn; [kind] selects which list is built.
 */
@Suppress("UNCHECKED_CAST")
class SectionListContent private constructor(
    val kind: Int,
    val scope: SectionScope,
    val items: SnapshotStateList<*>,
    val itemContent: (Any?) -> Unit,
    val subItems: Any?,
    val expanded: MutableState<*>,
    val listState: StateHolder,
    val subItemsState: Any?
) : (LazyListScope) -> Unit {

    /**
     * Used for kinds 0 and 1, where subItems must be a list and subItemsState a Boolean state,
     * because invoke casts them back to those types.
     */
    constructor(
        scope: SectionScope,
        items: SnapshotStateList<*>,
        itemContent: (Any?) -> Unit,
        subItems: SnapshotStateList<*>,
        expanded: MutableState<*>,
        listState: StateHolder,
        subItemsState: MutableState<*>,
        kind: Int
    ) : this(kind, scope, items, itemContent, subItems, expanded, listState, subItemsState)

    /**
     * Always sets kind 2, where subItems and subItemsState are item callbacks passed on to
     * ListItemsContent.
     */
    constructor(
        items: SnapshotStateList<*>,
        itemContent: (Any?) -> Unit,
        subItems: (Any?) -> Unit,
        scope: SectionScope,
        listState: StateHolder,
        subItemsState: (Any?) -> Unit,
        expanded: MutableState<*>
    ) : this(2, scope, items, itemContent, subItems, expanded, listState, subItemsState)

    override fun invoke(lazyListScope: LazyListScope) {
        when (kind) {
            0 -> {
                val sectionState = expanded
                // Main items are visible in every section state except ARCHIVED_SECTION, while the
                // additional group uses the opposite test against ACTIVE_SECTION.
                val showItems = (sectionState.value as SectionType) != SectionType.ARCHIVED_SECTION
                appendItems(
                    lazyListScope, scope, items, showItems, SectionStateCallback(listState, sectionState, 0),
                    StateLambda(sectionState, 11), itemContent
                )
                // Sub items (additional items)
                val extraItems = subItems as SnapshotStateList<*>
                // With no additional items, neither the toggle button nor the extra group is
                // added.
                if (!extraItems.isEmpty()) {
                    val showExtra = subItemsState as MutableState<Boolean>
                    // The button is added as a single item with key -1, which must not clash with
                    // the keys of real items.
                    val toggleButton = SectionItemContent(extraItems, showExtra, 0)
                    // Button to toggle sub items
                    lazyListScope.item(
                        -1,
                        content = composableLambdaInstance(-2086973072, true, toggleButton)
                            as @Composable LazyItemScope.() -> Unit
                    )
                    // The flag is read while the list is built, so the additional items are in the
                    // list only when it is true at that moment.
                    if (showExtra.value) {
                        appendItems(
                            lazyListScope, scope, extraItems,
                            (sectionState.value as SectionType) != SectionType.ACTIVE_SECTION,
                            SectionStateCallback(listState, sectionState, 1), StateLambda(sectionState, 12), itemContent
                        )
                    }
                }
            }
            1 -> {
                val sectionState = expanded
                val showItems = (sectionState.value as SectionType) != SectionType.ARCHIVED_SECTION
                // Same sequence as kind 0, but rows come from appendRows, the button uses
                // SectionItemContent kind 2, and the callbacks use their own variants.
                appendRows(
                    lazyListScope, scope, items, showItems, SectionStateCallback(listState, sectionState, 4),
                    StateAction(sectionState, 3), itemContent
                )
                // Sub items (additional items)
                val extraItems = subItems as SnapshotStateList<*>
                if (!extraItems.isEmpty()) {
                    val showExtra = subItemsState as MutableState<Boolean>
                    val toggleButton = SectionItemContent(extraItems, showExtra, 2)
                    // Button to toggle sub items
                    lazyListScope.item(
                        -1,
                        content = composableLambdaInstance(1035527088, true, toggleButton)
                            as @Composable LazyItemScope.() -> Unit
                    )
                    if (showExtra.value) {
                        appendRows(
                            lazyListScope, scope, extraItems,
                            (sectionState.value as SectionType) != SectionType.ACTIVE_SECTION,
                            SectionStateCallback(listState, sectionState, 5), StateAction(sectionState, 4), itemContent
                        )
                    }
                }
            }
            else -> {
                // Key and content type for each index are computed by lambdas over the same list,
                // and ListItemsContent draws a row for each index below the list's current size.
                val keySelector = ItemKeySelector(25)
                val list = items
                val size = list.size
                val key = ItemKeyLambda(21, keySelector, list)
                val contentType = ItemTypeLambda(4, list)
                val content = ListItemsContent(
                    list, itemContent, subItems as (Any?) -> Unit, scope, listState,
                    subItemsState as (Any?) -> Unit, expanded
                )
                lazyListScope.items(
                    size, key, contentType,
                    composableLambdaInstance(-632812321, true, content) as @Composable LazyItemScope.(Int) -> Unit
                )
            }
        }
    }
}
