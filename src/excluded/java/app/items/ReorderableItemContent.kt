/*
 * Supplies the body of one reorderable row. It folds the scope and the dragging flag into change
 * bits, builds a drag-handle modifier whose start and stop actions share dragOffset, then builds a
 * toggle action and four per-item callback actions and hands them all to
 * ScreenUi.renderSelectorItems. Each action follows the same order: read the value from
 * composer.G(), rebuild it only when a change check on its inputs is true or the value is the same
 * object as b0.k.a, store the new one with composer.a0, then call composer.p(false) to pair with
 * the preceding Q.
 */
package app.items

import A0.H_2
import android.content.Context
import app.queue.ui.RecurringTransactionListItem
import app.ui.composables.SectionScope
import app.ui.drag.DragHandles
import app.ui.screens3.ScreenUi
import b0.X_2
import java.util.Locale

class ReorderableItemContent(
    val enabled: Boolean,
    val listState: C0.a_2,
    val locale: Locale,
    val context: Context,
    val item: RecurringTransactionListItem,
    val selected: Boolean,
    val selectedIndex: X_2<Int?>,
    val onRemove: (Int) -> Unit,
    val onSelect: (Int) -> Unit,
    val onMove: (Int) -> Unit,
    val onOpen: (Int) -> Unit,
    val dragOffset: X_2<Float>,
) : (SectionScope, Boolean, b0.o_2, Int) -> Unit {
    override fun invoke(
        scope: SectionScope,
        isDragging: Boolean,
        composer: b0.o_2,
        changed: Int,
    ) {
        // As in LazyListItemContent, bit 4 or 2 comes from composer.f(scope) only when changed
        // leaves the bits of 6 clear, and bit 32 or 16 comes from composer.g(isDragging) only when
        // the bits of 0x30 are clear.
        val dirtyScope =
            if ((changed and 6) == 0) {
                (if (composer.f(scope)) 4 else 2) or changed
            } else {
                changed
            }
        val dirty =
            if ((changed and 0x30) == 0) {
                dirtyScope or (if (composer.g(isDragging)) 32 else 16)
            } else {
                dirtyScope
            }
        if ((dirty and 0x93) == 146 && composer.x()) {
            composer.K()
        } else {
            val modifier = n0.n_2.a
            composer.Q(-1323138646)
            val haptics = listState
            val hapticsChanged = composer.h(haptics)
            var dragStartValue = composer.G()
            val empty = b0.k.a
            val offset = dragOffset
            // Only listState is passed to composer.h here; dragOffset is captured when the
            // DragStartAction is created.
            if (hapticsChanged || dragStartValue === empty) {
                dragStartValue = DragStartAction(0, haptics, offset)
                composer.a0(dragStartValue)
            }
            val onDragStarted = dragStartValue as (Any?) -> Unit
            // The stop action is built from dragOffset alone and has no change check, so it is
            // rebuilt only when the value returned by H_2.h is b0.k.a.
            var dragStopValue = H_2.h(-1323131637, composer, false)
            if (dragStopValue === empty) {
                dragStopValue = DragStopAction(offset, 0)
                composer.a0(dragStopValue)
            }
            val onDragStopped = dragStopValue as () -> Unit
            composer.p(false)
            // The handle modifier starts from n0.n_2.a, takes enabled and both drag actions, and
            // becomes the first argument to renderSelectorItems.
            val handleModifier = DragHandles.draggableHandle(scope, modifier, enabled, onDragStarted, onDragStopped, 2)

            composer.Q(-1323120775)
            val selection = selectedIndex
            val selectionChanged = composer.f(selection)
            val isSelected = selected
            // The toggle action is rebuilt when the selection holder, the selected flag or the
            // item reports a change, and it receives the flag computed by the caller rather than
            // one re-derived here.
            val selectedChanged = selectionChanged or composer.g(isSelected)
            val current = item
            val toggleChanged = selectedChanged or composer.h(current)
            var toggleValue = composer.G()
            if (toggleChanged || toggleValue === empty) {
                toggleValue = SelectItemAction(isSelected, current, selection)
                composer.a0(toggleValue)
            }
            val toggleAction = toggleValue as () -> Unit
            composer.p(false)

            composer.Q(-1323114526)
            // The four ItemCallbackAction instances differ only in their callback and trailing
            // number 0 to 3, and each is checked against its own callback and the item.
            val remove = onRemove
            val removeChanged = composer.f(remove) or composer.h(current)
            var removeValue = composer.G()
            if (removeChanged || removeValue === empty) {
                removeValue = ItemCallbackAction(remove, current, 0)
                composer.a0(removeValue)
            }
            val removeAction = removeValue as () -> Unit
            composer.p(false)

            composer.Q(-1323111966)
            val select = onSelect
            val selectChanged = composer.f(select) or composer.h(current)
            var selectValue = composer.G()
            if (selectChanged || selectValue === empty) {
                selectValue = ItemCallbackAction(select, current, 1)
                composer.a0(selectValue)
            }
            val selectAction = selectValue as () -> Unit
            composer.p(false)

            composer.Q(-1323109307)
            val move = onMove
            val moveChanged = composer.f(move) or composer.h(current)
            var moveValue = composer.G()
            if (moveChanged || moveValue === empty) {
                moveValue = ItemCallbackAction(move, current, 2)
                composer.a0(moveValue)
            }
            val moveAction = moveValue as () -> Unit
            composer.p(false)

            composer.Q(-1323106588)
            val open = onOpen
            val openChanged = composer.f(open) or composer.h(current)
            var openValue = composer.G()
            if (openChanged || openValue === empty) {
                openValue = ItemCallbackAction(open, current, 3)
                composer.a0(openValue)
            }
            val openAction = openValue as () -> Unit
            composer.p(false)

            val itemSelected = selected
            // (dirty shl 12) and 0x70000 keeps only bits 16, 32 and 64 of dirty, shifted up; e.g.
            // a dirty value of 32 is passed on as 0x20000 and 16 as 0x10000.
            ScreenUi.renderSelectorItems(
                handleModifier,
                locale,
                context,
                current,
                itemSelected,
                isDragging,
                toggleAction,
                removeAction,
                selectAction,
                moveAction,
                openAction,
                composer,
                (dirty shl 12) and 0x70000,
                0,
                0,
            )
        }
    }
}
