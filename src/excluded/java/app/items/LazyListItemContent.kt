/*
 * Renders one entry of a reorderable list of recurring transactions. It is invoked once per index
 * and first derives change bits from its arguments. It then decides whether the entry is selected
 * by comparing the stored selection with the item's id. Finally it passes a
 * ReorderableItemContent, carrying every callback and shared holder, to
 * CardComposables.ReorderableItem as its content.
 */
package app.items

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import app.queue.ui.RecurringTransactionListItem
import app.ui.composables.CardComposables
import app.ui.composables.ReorderableListState
import b0.X_2
import java.util.Locale

class LazyListItemContent(
    val items: List<RecurringTransactionListItem>,
    val scope: ReorderableListState,
    val enabled: Boolean,
    val selectedIndex: X_2<Int?>,
    val listState: C0.a_2,
    val locale: Locale,
    val context: Context,
    val onRemove: (Int) -> Unit,
    val onSelect: (Int) -> Unit,
    val onMove: (Int) -> Unit,
    val onOpen: (Int) -> Unit,
    val dragOffset: X_2<Float>,
) : (LazyItemScope, Int, b0.o_2, Int) -> Unit {
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int,
        composer: b0.o_2,
        changed: Int,
    ) {
        // Bit 4 or 2 is added from composer.f(itemScope) only when changed has neither bit of 6
        // set; e.g. changed 0 with f true gives dirty 4.
        var dirty =
            if ((changed and 6) == 0) {
                (if (composer.f(itemScope)) 4 else 2) or changed
            } else {
                changed
            }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.d(index)) 32 else 16)
        }
        // Drawing is skipped only when dirty masked by 0x93 equals 146 (bits 2, 16 and 128 set,
        // bits 1, 4 and 32 clear) and composer.x() is also true; with changed 0 the checks above
        // reach at most 2 | 16 = 18, so bit 128 can only come from the caller's changed.
        if ((dirty and 0x93) == 146 && composer.x()) {
            composer.K()
        } else {
            val item = items[index]
            composer.Q(1968337553)
            val currentIndex = selectedIndex.value
            val id = item.id
            // The holder's value is compared with item.id rather than with the list position
            // index, and a null value means no entry is selected.
            val selected = currentIndex != null && currentIndex == id
            val content =
                j0.b_2.c(
                    102109947,
                    ReorderableItemContent(
                        enabled,
                        listState,
                        locale,
                        context,
                        item,
                        selected,
                        selectedIndex,
                        onRemove,
                        onSelect,
                        onMove,
                        onOpen,
                        dragOffset,
                    ),
                    composer,
                )
            // The flag keeps only the bits of 0xe from dirty and always adds 0x180000; e.g. dirty
            // 36 gives 4 | 0x180000.
            CardComposables.ReorderableItem(
                itemScope,
                scope,
                item.id,
                null,
                enabled,
                null,
                content,
                composer,
                (dirty and 0xe) or 0x180000,
                20,
            )
            composer.p(false)
        }
    }
}
