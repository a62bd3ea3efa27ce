package app.ui.reorder

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.DragIndicator
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import sh.calvin.reorderable.ReorderableCollectionItemScope

/**
 * Clickable row with a drag handle, a title with a subtitle below it and a read-only checkbox.
 *
 * @param backgroundColor Color drawn behind the row.
 * @param onClick         Called when the row is clicked.
 * @param scope           Reorderable item scope that provides the drag handle modifier.
 * @param onDragStarted   Forwarded to the drag handle.
 * @param onDragStopped   Forwarded to the drag handle.
 * @param checked         State shown by the checkbox.
 * @param title           Main text.
 * @param subtitle        Secondary text.
 */
@Composable
fun DragHandleRow(
    backgroundColor: State<Color>,
    onClick: () -> Unit,
    scope: ReorderableCollectionItemScope,
    onDragStarted: (Offset) -> Unit,
    onDragStopped: () -> Unit,
    checked: Boolean,
    title: String,
    subtitle: String,
) {
    // The colour is read inside drawBehind, so an animating colour only redraws the row instead of
    // recomposing it. Padding comes after clickable, so the padded area also takes clicks.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .drawBehind { drawRect(backgroundColor.value) }
            .clickable(onClick = onClick)
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only this icon carries the drag handle, so a drag starts here, while a tap anywhere else
        // on the row goes to onClick.
        Icon(
            imageVector = Icons.Rounded.DragIndicator,
            contentDescription = null,
            modifier = with(scope) {
                Modifier.draggableHandle(
                    onDragStarted = onDragStarted,
                    onDragStopped = onDragStopped
                )
            },
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium
            )
            Text(
                text = subtitle,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
        // With a null onCheckedChange the checkbox takes no input, so a tap on it falls through to
        // the row's onClick.
        Checkbox(
            checked = checked,
            onCheckedChange = null
        )
    }
}
