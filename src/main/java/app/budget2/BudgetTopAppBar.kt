/*
 * Adds the delete and save actions to the top bar row; each button clears keyboard focus before
 * calling its callback.
 */
package app.budget2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusManager
import app.ui.components.DeleteIconButton
import app.ui.components.SaveIconButton

@Composable
internal fun RowScope.BudgetTopAppBarActions(
    isNewBudget: Boolean,
    onDelete: () -> Unit,
    focusManager: FocusManager,
    onSave: () -> Unit,
) {
    // Only existing budgets can be deleted.
    if (!isNewBudget) {
        // Each click lambda is remembered per callback and focus manager, so it is rebuilt only
        // when one of them changes.
        DeleteIconButton(
            onClick = remember(onDelete, focusManager) {
                {
                    focusManager.clearFocus()
                    onDelete()
                }
            },
        )
    }
    SaveIconButton(
        onClick = remember(onSave, focusManager) {
            {
                focusManager.clearFocus()
                onSave()
            }
        },
    )
}
