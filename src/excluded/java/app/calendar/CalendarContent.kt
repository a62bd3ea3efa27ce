/*
 * Renders the body of a currency-format picker: one radio row per currency style, two checkboxes
 * for grouping and decimals, and cancel and confirm buttons. Every edit writes a new
 * CurrencyFormat straight into the shared state. Confirm then passes the current state value to
 * onSelect and closes through onDismiss, while cancel only calls onDismiss. invoke picks the bare
 * body for kind 0 and a surface-wrapped copy for any other kind.
 */
package app.calendar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.currency.Currency2
import app.currency.CurrencyFormat
import app.currency.CurrencyStyle
import app.format.formatAmount
import app.options.RadioOption
import app.widgets.CheckboxRow
import java.math.BigDecimal

/**
 * The caller owns state, so edits made here stay visible to it even after cancel. Only onSelect
 * marks a choice as confirmed.
 */
class CalendarContent(
    val formatter: Currency2,
    val state: MutableState<CurrencyFormat>,
    val onDismiss: () -> Unit,
    val onSelect: (CurrencyFormat) -> Unit,
    val kind: Int
) {
    @Composable
    operator fun invoke() {
        // Only the exact value 0 gives the bare body; any other kind, negative ones included,
        // gives the wrapped variant.
        if (kind == 0) {
            ContentBody()
        } else {
            ContentWrapper()
        }
    }

    @Composable
    private fun ContentBody() {
        Column(Modifier.padding(top = 24.dp, bottom = 16.dp)) {
            Text(
                stringResource(2131886707),
                Modifier.padding(horizontal = 24.dp),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium
            )
            Spacer(Modifier.height(12.dp))
            Column {
                for (style in CurrencyStyle.entries) {
                    // Style is the only field compared, so at most one row is marked, whatever the
                    // grouping and decimals flags are.
                    val selected = state.value.style == style
                    // Preview of a sample amount in the candidate style
                    val preview = formatAmount(
                        BigDecimal(1234567),
                        formatter,
                        CurrencyFormat(style, state.value.grouping, state.value.decimals)
                    )
                    // Keyed on style alone. The lambda reads grouping and decimals from state when
                    // clicked, not when composed, so it keeps the latest checkbox values without
                    // being rebuilt.
                    val onClick = remember(style) {
                        { state.value = CurrencyFormat(style, state.value.grouping, state.value.decimals) }
                    }
                    RadioOption(Modifier.fillMaxWidth().padding(horizontal = 24.dp), selected, preview, onClick)
                }
                HorizontalDivider(Modifier.padding(vertical = 2.dp))
                // Each checkbox replaces only its own flag and copies the other two fields from
                // the current state. For example, unchecking grouping on (style, true, true)
                // stores (style, false, true).
                CheckboxRow(
                    label = CalendarContentLabels.grouping,
                    checked = state.value.grouping,
                    onCheckedChange = remember {
                        { checked: Boolean ->
                            state.value = CurrencyFormat(state.value.style, checked, state.value.decimals)
                        }
                    }
                )
                CheckboxRow(
                    label = CalendarContentLabels.decimals,
                    checked = state.value.decimals,
                    onCheckedChange = remember {
                        { checked: Boolean ->
                            state.value = CurrencyFormat(state.value.style, state.value.grouping, checked)
                        }
                    }
                )
            }
            Spacer(Modifier.height(18.dp))
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                TextButton(onDismiss, Modifier.padding(end = 8.dp), content = CalendarContentLabels.cancel)
                // Rebuilt when either callback changes, so a stale onSelect or onDismiss is never
                // called. Selection happens before dismissal, so the value is delivered before the
                // dialog's owner tears it down.
                val onSave = remember(onSelect, onDismiss) {
                    {
                        onSelect(state.value)
                        onDismiss()
                    }
                }
                TextButton(onSave, Modifier.padding(end = 24.dp), content = CalendarContentLabels.confirm)
            }
        }
    }

    @Composable
    private fun ContentWrapper() {
        Surface(
            shape = MaterialTheme.shapes.medium,
            color = MaterialTheme.colorScheme.surfaceVariant
        ) {
            // The inner instance is built with kind 0, so it renders ContentBody directly instead
            // of wrapping again without end.
            CalendarContent(formatter, state, onDismiss, onSelect, 0)()
        }
    }
}
