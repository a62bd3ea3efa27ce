/*
 * Turns a swipe-to-dismiss value change into a call to one of two callbacks, each given the item's
 * templateId.
 */
package app.ui.dismiss

import androidx.compose.material3.SwipeToDismissBoxValue
import app.transaction.TemplateItem

class DismissCallback(
    val onDismissToStart: (Int?) -> Unit,
    val item: TemplateItem,
    val onDismissToEnd: (Int?) -> Unit,
) : (SwipeToDismissBoxValue) -> Boolean {
    // Reports the swipe direction by ordinal and never confirms the new value.
    override fun invoke(dismissValue: SwipeToDismissBoxValue): Boolean {
        val templateId = item.templateId
        // Ordinal 0 calls onDismissToStart and 1 calls onDismissToEnd; any other ordinal calls
        // neither.
        when (dismissValue.ordinal) {
            0 -> onDismissToStart(templateId)
            1 -> onDismissToEnd(templateId)
            else -> {}
        }
        return false
    }
}
