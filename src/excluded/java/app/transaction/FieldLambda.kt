/*
 * Renders one of two field bodies, chosen by kind. The first is a 250dp-tall option picker fed
 * from a LoadedState. The second is a 56dp clickable row with a category icon, a one-line label
 * and an optional trailing composable. The two public constructors fix kind at 0 and 1 and give
 * the untyped slots their real types, which the matching branch casts back. footer is typed as
 * Function<*>? so that it can hold either a plain callback or a nullable composable.
 */
package app.transaction

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.unit.dp
import app.icon.IconSpec
import app.picker.DividerDrawLambda
import app.picker.OptionPicker
import app.ui.icons.CategoryIcon

/**
 * Field composable bodies.
 * kind selects which body runs.
 */
class FieldLambda private constructor(
    val kind: Int,
    val model: Any?,
    val enabled: Boolean,
    val layout: Any?,
    val onClick: () -> Unit,
    val content: Any?,
    val label: Any?,
    val footer: Function<*>?,
) : @Composable () -> Unit {

    /**
     * Kind 0: model is the LoadedState behind the picker, layout is a String callback, and
     * onClick, content, label and footer are handed to OptionPicker in that order.
     */
    constructor(
        model: LoadedState,
        enabled: Boolean,
        layout: (String) -> Unit,
        onClick: () -> Unit,
        content: () -> Unit,
        label: () -> Unit,
        footer: () -> Unit,
    ) : this(0, model, enabled, layout, onClick, content, label, footer)

    /**
     * Kind 1: model is the State read by the divider drawer, layout is the row padding, content is
     * the icon and label is the text; a null footer leaves no trailing slot.
     */
    constructor(
        model: State<*>,
        enabled: Boolean,
        onClick: () -> Unit,
        layout: PaddingValues,
        content: IconSpec,
        label: String,
        footer: (@Composable () -> Unit)?,
    ) : this(1, model, enabled, layout, onClick, content, label, footer)

    @Composable
    override fun invoke() {
        when (kind) {
            0 -> {
                val iconSize = Modifier.height(250.dp).fillMaxWidth()
                val imagePadding = 6.dp
                // The picker fills the width at 250dp tall, with a 6dp inset on every side.
                val paddedModifier = iconSize.padding(horizontal = imagePadding, vertical = imagePadding)
                val loadedState = model as LoadedState
                val state = loadedState.input.text
                // Editing is allowed only when the state is editable and not loading; enabled is
                // passed separately, so the two flags reach the picker independently.
                val canEdit = loadedState.isEditable && !loadedState.isLoading
                val contentAction = content as () -> Unit
                OptionPicker(
                    paddedModifier,
                    state,
                    enabled,
                    canEdit,
                    layout as (String) -> Unit,
                    onClick,
                    contentAction,
                    label as () -> Unit,
                    footer as () -> Unit,
                )
            }
            else -> {
                val drawState = model as State<*>
                // drawBehind and clickable come before height and padding, so both the divider and
                // the click area span the whole 56dp row, padding included. The draw lambda is
                // rebuilt only when a different State object is passed.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .drawBehind(remember(drawState) { DividerDrawLambda(drawState, 7) })
                        .clickable(enabled = enabled, onClick = onClick)
                        .height(56.dp)
                        .padding(layout as PaddingValues),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    CategoryIcon(Modifier.size(40.dp), content as IconSpec)
                    val weighted = Modifier.weight(1f)
                    val colorText = MaterialTheme.typography.bodyLarge
                    val colorName = MaterialTheme.colorScheme.onSurface
                    Text(
                        text = label as String,
                        modifier = weighted,
                        color = colorName,
                        maxLines = 1,
                        style = colorText,
                    )
                    // Without a footer, the row ends after the label.
                    val trailing = footer as (@Composable () -> Unit)?
                    trailing?.invoke()
                }
            }
        }
    }
}
