/*
 * Builds the month selector placed in an exposed dropdown box, with kind choosing between the text
 * field with its menu and the list of menu entries. The field branch casts the given scope to
 * ExposedDropdownMenuBoxScope, shows the full month name for monthState in the given locale, and
 * opens a menu whose content is a new instance with kind 0. Each entry gets a click handler built
 * from monthState, its own month number and expandedState, so choosing a month acts through the
 * shared states.
 */
package app.calendar

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.callbacks.ValueCallback
import app.state.StateAction
import java.time.Month
import java.time.format.TextStyle
import java.util.Locale

// kind 0: the twelve month entries of the dropdown; otherwise the read-only month field with its dropdown.
@OptIn(ExperimentalMaterial3Api::class)
class MonthMenuContent(
    private val locale: Locale,
    private val monthState: MutableIntState,
    private val expandedState: MutableState<Boolean>,
    private val kind: Int
) {
    @Composable
    operator fun invoke(scope: Any) {
        when (kind) {
            0 -> {
                // The numbers 1 to 12 match the range that Month.of accepts in the field branch.
                for (month in 1..12) {
                    // Keyed only on month; the state objects are not keys.
                    val onClick = remember(month) { MonthClickHandler(monthState, month, 0, expandedState) }
                    DropdownMenuItem(
                        text = { MonthItemLabel(month, locale)() },
                        onClick = onClick,
                        contentPadding = ExposedDropdownMenuDefaults.ItemContentPadding
                    )
                }
            }

            else -> {
                // The cast throws ClassCastException for any other scope type, so any kind other
                // than 0 must be invoked from an ExposedDropdownMenuBox content lambda.
                val boxScope = scope as ExposedDropdownMenuBoxScope
                with(boxScope) {
                    val anchorModifier = Modifier.menuAnchor()
                    // Month.of throws DateTimeException outside 1..12, so monthState must hold a
                    // valid month; for example, 3 with Locale.ENGLISH shows "March".
                    val monthName = Month.of(monthState.intValue).getDisplayName(TextStyle.FULL, locale)
                    val colors = OutlinedTextFieldDefaults.colors()
                    val onValueChange = remember { ValueCallback(29) }
                    // With readOnly set, typing cannot change the value; the shown name changes
                    // only when monthState changes.
                    OutlinedTextField(
                        value = monthName,
                        onValueChange = onValueChange,
                        modifier = anchorModifier,
                        readOnly = true,
                        label = DatePickerSingletons.monthLabel,
                        trailingIcon = { FieldDecoration(expandedState, 1)() },
                        colors = colors
                    )
                    val expanded = expandedState.value
                    val onDismiss = remember { StateAction(expandedState, 24) }
                    ExposedDropdownMenu(expanded, onDismiss) {
                        // The menu's own scope is passed in, and the kind 0 branch does not use
                        // it.
                        MonthMenuContent(locale, monthState, expandedState, 0)(this)
                    }
                }
            }
        }
    }
}
