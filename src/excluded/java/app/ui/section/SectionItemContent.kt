/*
 * Supplies two item bodies for lazy sectioned lists: one draws an overflow button that shows how
 * many additional items a section holds and toggles a shared expanded flag, the other draws one
 * card per entry inside SectionItem. The lazy list invokes both with a composer and a changed
 * mask. Each reads that mask to decide whether the composer may skip it, and otherwise emits its
 * UI inside a replaceable group. The kind field picks the variant: for the button it picks which
 * click object wraps the state, and for cards it picks account or category entries.
 */
package app.ui.section

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.category.Category
import app.ui.buttons.OverflowCountButton
import app.ui.cards.ItemCardContent
import app.ui.common.StateLambda
import app.ui.components.SectionItem
import app.ui.composables.SectionScope
import app.ui.model.AccountListItem
import app.ui.shared.StateAction
import kotlin.jvm.internal.Lambda

/**
 * Item content of the button that shows or hides the additional items of a section.
 *
 * @param items The additional items whose count is shown.
 * @param expanded State indicating whether the additional items are shown.
 */
@Suppress("UNCHECKED_CAST")
class SectionItemContent(
    val items: SnapshotStateList<*>,
    val expanded: MutableState<*>,
    val kind: Int
) : (LazyItemScope, Composer, Int) -> Unit {
    /**
     * Every kind runs the same steps and differs only in group key and in the toggle object that
     * wraps the state. The count shown is the current size of items, so the label follows
     * additions and removals on the next recomposition.
     */
    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // The body is skipped only when the masked bits equal 16 and the composer reports
                // it may skip; any other mask, such as one with the lowest bit set, draws the
                // button again.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val size = items.size
                    val state = expanded
                    // Throws ClassCastException if expanded holds anything but a Boolean.
                    val isExpanded = state.value as Boolean
                    composer.startReplaceGroup(1784910664)
                    val stateChanged = composer.changed(state)
                    var onClick = composer.rememberedValue()
                    // The click object is rebuilt only when a different state object arrives or
                    // nothing was remembered yet, so OverflowCountButton gets the same callback
                    // instance across recompositions.
                    if (stateChanged || onClick === Composer.Empty) {
                        onClick = StateLambda(state, 13)
                        composer.updateRememberedValue(onClick)
                    }
                    val toggle = onClick as () -> Unit
                    // The group is closed before the button is emitted so the remembered slot
                    // stays in its own group.
                    composer.endReplaceGroup()
                    OverflowCountButton(size, 0, toggle, composer, isExpanded)
                }
            }
            1 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val size = items.size
                    val state = expanded
                    val isExpanded = state.value as Boolean
                    composer.startReplaceGroup(1003957366)
                    val stateChanged = composer.changed(state)
                    var onClick = composer.rememberedValue()
                    if (stateChanged || onClick === Composer.Empty) {
                        onClick = StateAction(state, 2)
                        composer.updateRememberedValue(onClick)
                    }
                    val toggle = onClick as () -> Unit
                    composer.endReplaceGroup()
                    OverflowCountButton(size, 0, toggle, composer, isExpanded)
                }
            }
            else -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val size = items.size
                    val state = expanded
                    val isExpanded = state.value as Boolean
                    composer.startReplaceGroup(-555153496)
                    val stateChanged = composer.changed(state)
                    var onClick = composer.rememberedValue()
                    if (stateChanged || onClick === Composer.Empty) {
                        onClick = StateAction(state, 5)
                        composer.updateRememberedValue(onClick)
                    }
                    val toggle = onClick as () -> Unit
                    composer.endReplaceGroup()
                    OverflowCountButton(size, 0, toggle, composer, isExpanded)
                }
            }
        }
    }
}

/**
 * Item content of a section list: [kind] 0 shows account items, any other value category items.
 *
 * @param items The items of the section.
 * @param selectable Flag to indicate if items can be selected.
 */
class ItemContent(
    val items: List<*>,
    val scope: SectionScope,
    val selectable: Boolean,
    val onToggle: () -> Unit,
    val onDelete: () -> Unit,
    val content: (Any?) -> Unit,
    val kind: Int
) : Lambda<Unit>(4), (LazyItemScope, Int, Composer, Int) -> Unit {
    /**
     * Builds a dirty mask from the caller's mask. For itemScope it adds 4 if changed or 2 if not,
     * and for index it adds 32 or 16. Each check runs only when the caller left those bits unset.
     */
    override fun invoke(itemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                var dirty: Int
                if ((changed and 6) == 0) {
                    dirty = (if (composer.changed(itemScope)) 4 else 2) or changed
                } else {
                    dirty = changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                // Worked example: changed 128 with neither argument changed gives 130, then 146
                // once index adds 16. 146 and 0x93 is 146, so the composer may skip. If index
                // changed, dirty is 162, the masked result is 130, and the card is composed again.
                if ((dirty and 0x93) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The entry at index must be an AccountListItem or the cast throws.
                    val account = items[index] as AccountListItem
                    composer.startReplaceGroup(-923078896)
                    val key = account.id
                    // The card is wrapped as a restartable composable lambda so it can recompose
                    // on its own inside SectionItem; the account id becomes the item key.
                    val card = composableLambda(
                        composer, 1578761903, true, ItemCardContent(onToggle, onDelete, account, content, 2)
                    )
                    // Only the itemScope bits of the dirty mask are forwarded, joined with the
                    // fixed bits 0x180000.
                    SectionItem(itemScope, scope, key, null, selectable, null, card, composer, (dirty and 0xe) or 0x180000, 20)
                    composer.endReplaceGroup()
                }
            }
            else -> {
                var dirty: Int
                if ((changed and 6) == 0) {
                    dirty = (if (composer.changed(itemScope)) 4 else 2) or changed
                } else {
                    dirty = changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if ((dirty and 0x93) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Same steps as kind 0, but entries must be Category values and the card uses
                    // variant 5.
                    val category = items[index] as Category
                    composer.startReplaceGroup(-562025294)
                    val key = category.id
                    val card = composableLambda(
                        composer, 1857275129, true, ItemCardContent(onToggle, onDelete, category, content, 5)
                    )
                    SectionItem(itemScope, scope, key, null, selectable, null, card, composer, (dirty and 0xe) or 0x180000, 20)
                    composer.endReplaceGroup()
                }
            }
        }
    }
}
