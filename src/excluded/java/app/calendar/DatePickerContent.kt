/*
 * Lays out a date-selection dialog in Compose: a title, a numeric day field, a month dropdown and
 * dismiss and confirm buttons. The kind value chooses between the bare body and a Surface around
 * it. The Surface path builds a second instance with the same arguments and kind 0, so all layout
 * lives in the kind 0 branch. Day text, error text, dropdown expansion and month are MutableStates
 * owned by the caller, so their values outlive recomposition and are shared with the month field
 * and the confirm action.
 */
package app.calendar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.dispatch.StateUpdater
import java.time.MonthDay
import java.util.Locale

// kind 0: the dialog body with day field, month dropdown and buttons; otherwise the surface around it.
@OptIn(ExperimentalMaterial3Api::class)
class DatePickerContent(
    private val modifier: Modifier,
    private val dateTextState: MutableState<String>,
    private val errorTextState: MutableState<String>,
    private val expandedState: MutableState<Boolean>,
    private val locale: Locale,
    private val monthState: MutableIntState,
    private val onDismiss: () -> Unit,
    private val selectedDay: MonthDay,
    private val onDaySelected: (MonthDay) -> Unit,
    private val kind: Int
) {

    /**
     * Only kind 0 takes the body branch; any other value, for example 1 or -1, gets the Surface
     * wrapper.
     */
    @Composable
    operator fun invoke() {
        if (kind == 0) {
            Column(Modifier.padding(top = 24.dp, bottom = 16.dp)) {
                Text(
                    stringResource(R.string.show_on_date),
                    Modifier.padding(horizontal = 24.dp),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleMedium
                )
                Spacer(Modifier.height(16.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    val dateText = dateTextState.value
                    // The error flag is set only when the error text has a non-whitespace
                    // character, so an empty or blank string clears it.
                    val isError = errorTextState.value.isNotBlank()
                    // remember without keys keeps the first updater for this composition slot; it
                    // holds the state object rather than its current value, so later edits still
                    // reach the same state.
                    val onDateTextChange = remember { StateUpdater(dateTextState, 3) }
                    // The day field offers a number keyboard with a Done action and stays on one
                    // line at no more than 64dp; nothing here parses or checks the digits.
                    OutlinedTextField(
                        value = dateText,
                        onValueChange = onDateTextChange,
                        modifier = Modifier.padding(start = 24.dp).widthIn(max = 64.dp),
                        label = DatePickerSingletons.dayLabel,
                        supportingText = { FieldDecoration(errorTextState, 0)() },
                        isError = isError,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Done
                        ),
                        singleLine = true
                    )
                    // Only the dropdown box gets the caller's modifier, extended here; weight(1f)
                    // gives it the row width left after the day field.
                    val boxModifier = modifier.padding(end = 24.dp).weight(1f)
                    val visible = expandedState.value
                    val onExpandedChange = remember { StateUpdater(expandedState, 4) }
                    // The expanded flag comes from expandedState, and the field inside is
                    // MonthMenuContent kind 1, which is handed this box scope so it can anchor its
                    // menu.
                    ExposedDropdownMenuBox(visible, onExpandedChange, boxModifier) {
                        MonthMenuContent(locale, monthState, expandedState, 1)(this)
                    }
                }
                Spacer(Modifier.height(18.dp))
                // 选择按钮
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    TextButton(
                        onDismiss,
                        Modifier.padding(end = 8.dp),
                        content = DatePickerSingletons.dismissButtonContent
                    )
                    // Keyed on selectedDay, onDaySelected and onDismiss, so a new selection or new
                    // callbacks rebuild the action; the three state arguments are not keys, so the
                    // instances passed first stay captured.
                    val onConfirm = remember(selectedDay, onDaySelected, onDismiss) {
                        ConfirmDateAction(
                            selectedDay,
                            onDaySelected,
                            onDismiss,
                            errorTextState,
                            monthState,
                            dateTextState
                        )
                    }
                    // The 24dp end padding matches the 24dp right inset of the row above, so the
                    // confirm button lines up with the dropdown's edge.
                    TextButton(
                        onConfirm,
                        Modifier.padding(end = 24.dp),
                        content = DatePickerSingletons.confirmButtonContent
                    )
                }
            }
        } else {
            Surface(
                shape = MaterialTheme.shapes.medium,
                color = MaterialTheme.colorScheme.surfaceVariant
            ) {
                // The recursion stops after one level because kind 0 never reaches this branch.
                DatePickerContent(
                    modifier,
                    dateTextState,
                    errorTextState,
                    expandedState,
                    locale,
                    monthState,
                    onDismiss,
                    selectedDay,
                    onDaySelected,
                    0
                )()
            }
        }
    }
}
