/*
 * Renders one of three composable bodies, chosen by kind, each of which receives a scope argument.
 * These are a clickable 32dp surface around ContentLambda's kind-0 label, a pair of dropdown menu
 * items that share one expanded flag, and an animated calendar row. The onClick, payload and state
 * slots are untyped, and each branch casts them. The calendar constructor fixes kind at 2 and
 * stores the model, date and callback in the onClick, payload and state slots.
 */
package app.transaction

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.calendar.CalendarModel
import app.calendar.days.CalendarRowLambda
import app.callbacks.CallbackLambda
import app.labels.MenuLabels
import app.menu.MenuLabelLambda
import app.ui.textbutton.ToggleAction
import java.time.LocalDate

/**
 * Scoped composable content bodies.
 * kind selects which body runs.
 */
class DropdownLambda private constructor(
    val kind: Int,
    val onClick: Any?,
    val payload: Any?,
    val visible: Boolean,
    val state: Any?,
) : @Composable (Any?) -> Unit {

    /**
     * Any kind other than 0 or 1 reaches the calendar branch.
     */
    constructor(onClick: () -> Unit, payload: Any?, visible: Boolean, state: Any?, kind: Int) :
        this(kind, onClick, payload, visible, state)

    constructor(visible: Boolean, model: CalendarModel, date: LocalDate, onSelect: (LocalDate) -> Unit) :
        this(2, model, date, visible, onSelect)

    @Composable
    override fun invoke(scope: Any?) {
        when (kind) {
            0 -> {
                val shape = MaterialTheme.shapes.small
                val action = onClick as () -> Unit
                // clip comes before clickable, so the press feedback is cut to the small shape;
                // height then fixes the surface at 32dp.
                val surfaceModifier = Modifier
                    .clip(shape)
                    .clickable(onClick = remember(action) { CallbackLambda(action, 15) })
                    .height(32.dp)
                // visible becomes ContentLambda's selected flag, so a non-null payload shows text
                // only while visible is true, and a null payload shows the spinner.
                val content = ContentLambda(0, payload as String?, state as LoadedState, visible)
                Surface(modifier = surfaceModifier) {
                    content()
                }
            }
            1 -> {
                val ant = MenuLabelLambda(4, visible)
                val first = onClick as () -> Unit
                // Both items give the same expanded state to their ToggleAction, and each wrapper
                // is remembered against its own callback.
                val expanded = state as MutableState<Boolean>
                DropdownMenuItem(
                    text = { ant() },
                    onClick = remember(first) { ToggleAction(first, expanded, 2) },
                )
                val second = payload as () -> Unit
                DropdownMenuItem(
                    text = MenuLabels.secondItem,
                    onClick = remember(second) { ToggleAction(second, expanded, 3) },
                )
            }
            else -> {
                // The row enters by fading in while growing from its bottom edge, and exits by
                // fading out while shrinking toward its top.
                val top = fadeIn() + expandVertically(expandFrom = Alignment.Bottom)
                val exit = fadeOut() + shrinkVertically(shrinkTowards = Alignment.Top)
                val content = CalendarRowLambda(
                    onClick as CalendarModel,
                    payload as LocalDate,
                    state as (LocalDate) -> Unit,
                    5,
                )
                // The AnimatedVisibilityScope is passed to the calendar row as its argument.
                AnimatedVisibility(visible = visible, enter = top, exit = exit) {
                    content(this)
                }
            }
        }
    }
}
