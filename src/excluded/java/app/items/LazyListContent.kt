/*
 * Fills a lazy list scope with items for one of two layouts, chosen by kind. Each public
 * constructor fixes kind and stores its arguments in shared fields. Some of those fields hold
 * different types per kind. Kind 0 adds one block of items rendered by LazyListBlock. Kind 1 adds
 * an active section, then, if the second list is not empty, a header and, while visible is true,
 * the archived items. Both sections read and write the same selection state. Every block goes
 * through listScope.p with a count, a key lambda, a type lambda and the content wrapped by j0.a_2.
 */
package app.items

import android.content.Context
import androidx.compose.runtime.MutableState
import app.ui.composables.SectionType
import app.ui.headers.SectionHeaderContent
import app.ui.headers.SectionSwitch
import app.di.ItemKeyLambda
import app.di.ItemTypeLambda
import app.content.BoolCallback
import app.ui.section.SectionItemContent
import app.ui.sectionlist.SectionItemKey
import app.content.StateSetter
import app.ui.composables.SectionScope
import java.util.Locale

/**
 * Field types are shared across kinds. locale holds a Locale for kind 0 and an s0.g_2 for kind 1.
 * extraItems holds a Context or a second item list. onToggle takes one argument for kind 0 and two
 * for kind 1.
 */
class LazyListContent private constructor(
    private val kind: Int,
    private val state: SectionScope,
    private val items: l0.p_2<*>,
    private val showHeader: Boolean,
    private val onItemClick: (Any?) -> Any?,
    private val onItemLongClick: (Any?) -> Any?,
    private val onItemSwipe: (Any?) -> Any?,
    private val selection: MutableState<*>,
    private val scope: C0.a_2,
    private val visible: MutableState<*>,
    private val locale: Any?,
    private val extraItems: Any?,
    private val onToggle: Function<*>,
) : (D.i_2) -> Unit {
    /**
     * Kind 1 constructor; extraItems is the list shown in the collapsible second section.
     */
    constructor(
        state: SectionScope,
        items: l0.p_2<*>,
        showHeader: Boolean,
        locale: s0.g_2,
        onItemClick: (Any?) -> Any?,
        onItemLongClick: (Any?) -> Any?,
        onItemSwipe: (Any?) -> Any?,
        extraItems: l0.p_2<*>,
        selection: MutableState<*>,
        scope: C0.a_2,
        onToggle: (Any?, Any?) -> Any?,
        visible: MutableState<*>,
    ) : this(
        1,
        state,
        items,
        showHeader,
        onItemClick,
        onItemLongClick,
        onItemSwipe,
        selection,
        scope,
        visible,
        locale,
        extraItems,
        onToggle,
    )

    /**
     * Kind 0 constructor; the Context and Locale are passed on to LazyListBlock.
     */
    constructor(
        items: l0.p_2<*>,
        state: SectionScope,
        showHeader: Boolean,
        selection: MutableState<*>,
        scope: C0.a_2,
        locale: Locale,
        extraItems: Context,
        onItemClick: (Any?) -> Any?,
        onItemLongClick: (Any?) -> Any?,
        onItemSwipe: (Any?) -> Any?,
        onToggle: (Any?) -> Any?,
        visible: MutableState<*>,
    ) : this(
        0,
        state,
        items,
        showHeader,
        onItemClick,
        onItemLongClick,
        onItemSwipe,
        selection,
        scope,
        visible,
        locale,
        extraItems,
        onToggle,
    )

    override fun invoke(listScope: D.i_2) {
        when (kind) {
            0 -> {
                val keySelector = ItemKeySelector(1)
                val size = items.size
                // Keys come from ItemKeySelector(1) over items, and item types come from
                // ItemTypeLambda variant 1.
                val itemKey = ItemKeyLambda(1, keySelector, items)
                val itemType = ItemTypeLambda(1, items)
                val content = LazyListBlock(
                    items,
                    state,
                    showHeader,
                    selection,
                    scope,
                    locale as Locale,
                    extraItems as Context,
                    onItemClick,
                    onItemLongClick,
                    onItemSwipe,
                    onToggle as (Any?) -> Any?,
                    visible,
                )
                listScope.p(size, itemKey, itemType, j0.a_2(-632812321, content, true))
            }

            else -> {
                val selection = this.selection
                // A section is selectable unless the selection points at the other section.
                // ARCHIVED_SECTION disables active items, ACTIVE_SECTION disables archived ones,
                // and any other value leaves both enabled.
                val activeSelectable = (selection.value as SectionType) != SectionType.ARCHIVED_SECTION
                val scope = this.scope
                // The two sections use paired variant codes: SectionSwitch 2/3, StateSetter 0/1,
                // BoolCallback 0/1, j6.l_2 15/16, ItemTypeLambda 12/13 and SectionItemContent 0/1.
                // Swapping one without its partner mixes up the two sections.
                val activeSwitch = SectionSwitch(scope, selection, 2)
                val activeSetter = StateSetter(selection, 0)
                val onToggle = this.onToggle as (Any?, Any?) -> Any?
                val activeCallback = BoolCallback(onToggle, 0)
                val activeKeySelector = j6.l_2(15)
                val items = items
                val size = items.size
                val activeKey = SectionItemKey(0, activeKeySelector, items)
                val activeType = ItemTypeLambda(12, items)
                val state = state
                val showHeader = showHeader
                // In this branch the locale slot is read as s0.g_2 and passed on as focus to both
                // sections.
                val focus = locale as s0.g_2
                val onItemClick = onItemClick
                val onItemSwipe = onItemSwipe
                val onItemLongClick = onItemLongClick
                val activeContent = SectionItemContent(
                    items,
                    state,
                    activeSelectable,
                    activeSwitch,
                    activeSetter,
                    showHeader,
                    focus,
                    onItemClick,
                    activeCallback,
                    onItemSwipe,
                    onItemLongClick,
                    0,
                )
                // The active section is added first and without any condition, so it always comes
                // before the header and the archived items.
                listScope.p(size, activeKey, activeType, j0.a_2(-632812321, activeContent, true))
                val archivedItems = extraItems as l0.p_2<*>
                // The second section gets a header and is only listed while it is expanded.
                if (!archivedItems.isEmpty()) {
                    // The header uses the fixed key -1, unlike the per-item keys from
                    // SectionItemKey.
                    val headerKey: Int = -1
                    val expanded = visible
                    val header = SectionHeaderContent(archivedItems, expanded, 1)
                    D.i_2.o(listScope, headerKey, j0.a_2(-1118493579, header, true), 2)
                    // visible is read on every invoke. When it is false, the header is still added
                    // but the archived items are not, so an empty archive adds nothing and a
                    // collapsed one adds only the header.
                    if (expanded.value as Boolean) {
                        // Mirrors activeSelectable: archived items are disabled only while the
                        // selection is ACTIVE_SECTION.
                        val archivedSelectable = (selection.value as SectionType) != SectionType.ACTIVE_SECTION
                        val archivedSwitch = SectionSwitch(scope, selection, 3)
                        val archivedSetter = StateSetter(selection, 1)
                        val archivedCallback = BoolCallback(onToggle, 1)
                        val archivedKeySelector = j6.l_2(16)
                        val archivedSize = archivedItems.size
                        val archivedKey = SectionItemKey(1, archivedKeySelector, archivedItems)
                        val archivedType = ItemTypeLambda(13, archivedItems)
                        val archivedContent = SectionItemContent(
                            archivedItems,
                            state,
                            archivedSelectable,
                            archivedSwitch,
                            archivedSetter,
                            showHeader,
                            focus,
                            onItemClick,
                            archivedCallback,
                            onItemSwipe,
                            onItemLongClick,
                            1,
                        )
                        // Uses the same content key passed to j0.a_2 as the active section, but
                        // with the archived list, size and variant-1 helpers.
                        listScope.p(archivedSize, archivedKey, archivedType, j0.a_2(-632812321, archivedContent, true))
                    }
                }
            }
        }
    }
}
