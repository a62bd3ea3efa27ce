/*
 * Renders at most one icon button in a row: nothing when showNavigation is false, otherwise a
 * button whose click handler and icon are chosen by showAction.
 */
package accounts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal class LargeTopAppBarContent(
    private val showNavigation: Boolean,
    private val showAction: Boolean,
    private val navigationIcon: () -> Unit,
    private val fallbackIcon: () -> Unit,
) : (@Composable RowScope.() -> Unit) {
    @Composable
    override fun invoke(scope: RowScope) {
        // With showNavigation false the row stays empty, so neither callback can fire.
        if (showNavigation) {
            if (showAction) {
                IconButton(
                    onClick = navigationIcon,
                    content = AccountsTopBarIcons.primaryIcon
                )
            } else {
                // Without the action, the button falls back to fallbackIcon and the secondary
                // icon.
                IconButton(
                    onClick = fallbackIcon,
                    content = AccountsTopBarIcons.secondaryIcon
                )
            }
        }
    }
}
