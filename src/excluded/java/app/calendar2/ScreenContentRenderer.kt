/*
 * Renders one of several screens or list rows, chosen by kind, from four untyped slots and the two
 * invoke arguments. Each kind reads the slots as different types. A caller must fill first to
 * fourth with exactly the values its kind casts them to, or the casts fail when the content is
 * composed. Kinds 0, 1 and 4 build whole screens or pages. Kinds 2, 3 and 5 build draggable rows
 * inside a reorderable list.
 */
package app.calendar2

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import app.categories.CategoryPage
import app.details.DetailsScreen
import app.editor.EditorScreen
import app.items.Item
import app.category.Category
import app.model.TransactionType
import app.navigation.NavCallback
import app.navigation.NavEntryCallback
import app.navigation.NavItemCallback
import app.navigation.NavRouteCallback
import app.tags.Tag
import app.ui.ItemRow
import app.ui.ListRow
import app.ui.ReorderRow
import sh.calvin.reorderable.ReorderableCollectionItemScope

class ScreenContentRenderer(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int
) {
    @Composable
    operator fun invoke(scope: Any, argument: Any) {
        // Any kind outside 0 to 5, negative values included, falls through to EditorScreen.
        when (kind) {
            // Kinds 0 and 1 ignore both scope and argument and pass null as their screen's first
            // parameter.
            0 -> CalendarScreen(
                null,
                null,
                first as NavCallback,
                second as NavCallback,
                third as () -> Unit,
                fourth as NavEntryCallback
            )
            1 -> DetailsScreen(
                null,
                first as NavRouteCallback,
                second as NavCallback,
                third as NavItemCallback,
                fourth as () -> Unit
            )
            // In kind 2, scope must be the reorderable item scope and argument the row's dragging
            // flag. first starts the drag, second stops it, third is the Item and fourth receives
            // the click. Kind 5 uses the same slot layout.
            2 -> {
                val itemScope = scope as ReorderableCollectionItemScope
                val isDragging = argument as Boolean
                val onDragStarted = first as () -> Unit
                val item = third as Item
                val onItemClick = fourth as (Item) -> Unit
                val handle = with(itemScope) {
                    Modifier.longPressDraggableHandle(
                        onDragStarted = { onDragStarted() },
                        onDragStopped = second as () -> Unit
                    )
                }
                ItemRow(item, { onItemClick(item) }, handle, dragging = isDragging)
            }
            // In kind 3 the slot layout differs. The drag callbacks come from first (the haptic
            // source) and fourth (a Boolean state), so starting a long-press drag vibrates and
            // sets that state to true, and stopping resets it to false.
            3 -> {
                val itemScope = scope as ReorderableCollectionItemScope
                val isDragging = argument as Boolean
                val haptic = first as HapticFeedback
                val draggingState = fourth as MutableState<Boolean>
                val tag = second as Tag
                val onTagClick = third as (Tag) -> Unit
                val handle = with(itemScope) {
                    Modifier.longPressDraggableHandle(
                        onDragStarted = {
                            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                            draggingState.value = true
                        },
                        onDragStopped = { draggingState.value = false }
                    )
                }
                ReorderRow(handle, tag, isDragging, { onTagClick(tag) })
            }
            4 -> {
                // argument is a page index here. Page 0 shows INCOME categories from first, and
                // every other page shows EXPENSE categories from fourth. Both pages share the
                // second and third callbacks.
                val page = argument as Int
                if (page == 0) {
                    CategoryPage(
                        Modifier.fillMaxSize(),
                        TransactionType.INCOME,
                        first as List<Category>,
                        second as (Category) -> Unit,
                        third as (Category) -> Unit
                    )
                } else {
                    CategoryPage(
                        Modifier.fillMaxSize(),
                        TransactionType.EXPENSE,
                        fourth as List<Category>,
                        second as (Category) -> Unit,
                        third as (Category) -> Unit
                    )
                }
            }
            // Kind 5 renders a category as a ListRow, taking its title and subtitle from the
            // category.
            5 -> {
                val itemScope = scope as ReorderableCollectionItemScope
                val isDragging = argument as Boolean
                val onDragStarted = first as () -> Unit
                val category = third as Category
                val onCategoryClick = fourth as (Category) -> Unit
                val handle = with(itemScope) {
                    Modifier.longPressDraggableHandle(
                        onDragStarted = { onDragStarted() },
                        onDragStopped = second as () -> Unit
                    )
                }
                ListRow(
                    modifier = handle,
                    title = category.title,
                    subtitle = category.subtitle,
                    dragging = isDragging,
                    onClick = { onCategoryClick(category) }
                )
            }
            else -> EditorScreen(
                null,
                first as NavRouteCallback,
                second as NavCallback,
                third as NavRouteCallback,
                fourth as NavCallback
            )
        }
    }
}
