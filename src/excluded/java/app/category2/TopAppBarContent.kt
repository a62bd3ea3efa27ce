/*
 * Renders the trailing actions of a top app bar and picks the layout from isLandscape on each
 * composition. In portrait a remembered expanded flag is shared by the overflow icon's click
 * handler, the dropdown menu and TopAppBarMenuItems. In landscape only a remembered back callback
 * goes to AppUtils.actionIconFive.
 */
package app.category2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import util.AppUtils
import app.export.StateSetter
import s0.g_2

// Actions of the top app bar: an overflow menu in portrait, a single action in landscape.
class TopAppBarContent(
    private val isLandscape: Boolean,
    private val scrollBehavior: g_2,
    private val onBackClick: () -> Unit,
    private val moreIconOnClick: (Any) -> Unit,
    private val confirmButtonEnabled: Boolean,
    private val doneOnClick: () -> Unit,
    private val helpOnClick: () -> Unit
) {
    @Composable
    operator fun invoke(
        p1: RowScope
    ) {
        if (!isLandscape) {
            // Held across recompositions and starts false, so the menu is closed when first shown.
            val dropdownExpanded = remember { mutableStateOf(false) }

            val openDropDownMenu = remember(scrollBehavior) {
                // Keyed on scrollBehavior, so a new handler is built whenever that object changes;
                // it gets the same expanded flag that the menu reads.
                StateSetter(scrollBehavior, dropdownExpanded, 15)
            }
            IconButton(onClick = openDropDownMenu) {
                Icon(imageVector = Icons.Default.MoreVert, contentDescription = null)
            }

            // Remembered without a key because it captures only dropdownExpanded, which is itself
            // remembered, so one lambda serves every recomposition.
            val closeDropDownMenu = remember<() -> Unit> { { dropdownExpanded.value = false } }

            DropdownMenu(
                expanded = dropdownExpanded.value,
                onDismissRequest = closeDropDownMenu
            ) {
                TopAppBarMenuItems(
                    moreIconOnClick = moreIconOnClick,
                    confirmButtonEnabled = confirmButtonEnabled,
                    doneOnClick = doneOnClick,
                    helpOnClick = helpOnClick,
                    dropdownExpanded = dropdownExpanded
                )
            }
        } else {
            // Rebuilt only when onBackClick changes.
            val backOnClick = remember<() -> Unit>(onBackClick) { { onBackClick() } }

            AppUtils.actionIconFive(invoked = 0, onClicked = backOnClick, null)
        }
    }
}
