/*
 * Builds lazy list rows of two kinds. SortableListItem wraps one SortableItem in a reorderable
 * slot and leaves the drawing to DragHandleRow. SubcategoryListItem shows one Subcategory with a
 * checkbox, and a tap rewrites the caller's SubcategorySelection. Both look up their row by index,
 * so the index must be valid for the list passed in. Changes go back to the caller only through
 * orderChanged, or through onSelectionChange followed by onChanged.
 */
package app.ui.reorder

import I9.AppShapes
import O8.Category
import O8.Subcategory
import Q8.AllSubcategories
import Q8.SelectedSubcategories
import Q8.SubcategorySelection
import android.content.Context
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.unit.dp
import app.ui.icons.SubcategoryIcon
import app.ui.helpers2.SortableItem
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.ReorderableLazyListState

/**
 * Lazy list item that can be reordered by dragging its handle.
 */
@Composable
fun LazyItemScope.SortableListItem(
    items: List<SortableItem>,
    index: Int,
    reorderState: ReorderableLazyListState,
    haptic: HapticFeedback,
    context: Context,
    onItemClick: (SortableItem) -> Unit,
    orderChanged: MutableState<Boolean>,
) {
    val item = items[index]
    // Keying by item.id lets the reorder state follow the row as it moves. isDragging is true only
    // while this row is dragged, and it picks the animated background colour.
    ReorderableItem(reorderState, key = item.id) { isDragging ->
        val backgroundColor = animateColorAsState(
            if (isDragging) MaterialTheme.colorScheme.surfaceVariant else MaterialTheme.colorScheme.surface,
            label = "backgroundColor"
        )
        // Passing this as scope gives DragHandleRow the reorderable scope it needs for its drag
        // handle modifier. Starting a drag sets orderChanged even if the row is dropped back where
        // it was.
        DragHandleRow(
            backgroundColor = backgroundColor,
            onClick = { onItemClick(item) },
            scope = this,
            onDragStarted = {
                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                orderChanged.value = true
            },
            onDragStopped = { haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove) },
            checked = item.enabled,
            title = context.getString(item.titleRes),
            subtitle = context.getString(item.descriptionRes),
        )
    }
}

/**
 * Lazy list item for a subcategory with a checkbox showing whether it is part of the selection.
 */
@Composable
fun SubcategoryListItem(
    items: List<Subcategory>,
    index: Int,
    selection: SubcategorySelection?,
    onSelectionChange: (SubcategorySelection) -> Unit,
    category: Category,
    subcategories: List<Subcategory>,
    onChanged: () -> Unit,
) {
    val sub = items[index]
    // Recomputed only when selection changes. AllSubcategories marks every row active,
    // SelectedSubcategories marks rows whose id is in its set, and null marks none.
    val isActive = remember(selection) {
        when (selection) {
            is AllSubcategories -> true
            is SelectedSubcategories -> selection.subcategoryIds.contains(sub.id)
            null -> false
        }
    }
    Row(
        modifier = Modifier
            .padding(horizontal = 4.dp)
            .clip(AppShapes.listItem)
            .clickable {
                // Toggles this subcategory in the current selection
                val ids = when (selection) {
                    is AllSubcategories -> subcategories.map { it.id }.toSet()
                    is SelectedSubcategories -> selection.subcategoryIds.toSet()
                    // With no selection the toggle starts from an empty set, so the first tap
                    // yields a set holding only this id.
                    null -> emptySet()
                }
                // The result is always a SelectedSubcategories, never AllSubcategories. For
                // example, with ids 1, 2 and 3 all selected, tapping row 2 gives {1, 3}, and
                // tapping it again gives {1, 3, 2}.
                onSelectionChange(SelectedSubcategories(if (isActive) ids - sub.id else ids + sub.id))
                onChanged()
            }
            .height(56.dp)
            .padding(start = 32.dp, top = 8.dp, end = 12.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        SubcategoryIcon(Modifier.size(28.dp), sub.iconStyle)
        Text(
            text = sub.name,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onSurface,
            maxLines = 1,
            style = MaterialTheme.typography.bodyLarge
        )
        // With a null handler the checkbox takes no clicks of its own, so only the row's click
        // changes the selection and the box just mirrors isActive.
        Checkbox(
            checked = isActive,
            onCheckedChange = null
        )
    }
    // The divider sits outside the Row, so it is not part of the clipped, clickable area.
    HorizontalDivider(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 32.dp, end = 8.dp)
    )
}
