/*
 * Draws a toolbar whose content depends on active. When active, it shows one button with the
 * active icon that calls onPrimaryClick. Otherwise it shows a row of up to three buttons.
 */
package app.calendar2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

class AnimatedContentRenderer(
    val onPrimaryClick: () -> Unit,
    val hidePrimary: Boolean,
    val onSecondaryClick: () -> Unit,
    val onTrailingClick: () -> Unit,
    val secondaryActive: Boolean
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, active: Boolean) {
        if (active) {
            IconButton(onClick = onPrimaryClick, content = ToolbarIcons.activeIcon)
        } else {
            Row {
                // With hidePrimary set, the inactive row holds only the toggle and trailing
                // buttons.
                if (!hidePrimary) {
                    IconButton(onClick = onPrimaryClick, content = ToolbarIcons.inactiveIcon)
                }
                IconButton(onClick = onSecondaryClick) {
                    ToggleIcon(checked = secondaryActive)
                }
                IconButton(onClick = onTrailingClick, content = ToolbarIcons.trailingIcon)
            }
        }
    }
}
