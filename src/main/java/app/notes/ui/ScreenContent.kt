/*
 * Shows a time-selection dialog body: a titled surface holding either the clock dial or text-field
 * time entry, both bound to one TimePickerState, plus a mode toggle and Cancel and OK buttons. The
 * caller owns showingInput and the state, so switching mode keeps the chosen time. Screen height
 * decides the layout: at 400 dp or less only text entry appears and the toggle is hidden, so a 380
 * dp screen always shows TimeInput. OK passes the state to onConfirm and then calls onCancel.
 */
package app.notes.ui

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Keyboard
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimeInput
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * The opt-in is needed because the Material 3 TimePicker, TimeInput and TimePickerState APIs are
 * marked experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScreenContent(
    title: String,
    showingInput: MutableState<Boolean>,
    configuration: Configuration,
    timePickerState: TimePickerState,
    modifier: Modifier,
    onCancel: () -> Unit,
    onConfirm: (TimePickerState) -> Unit
) {
    val shape = MaterialTheme.shapes.extraLarge
    // Intrinsic minimum width and height make the surface wrap its content instead of filling the
    // window. The background uses the same extraLarge shape as the surface, so the corners match.
    Surface(
        modifier = Modifier
            .width(IntrinsicSize.Min)
            .height(IntrinsicSize.Min)
            .background(color = MaterialTheme.colorScheme.surface, shape = MaterialTheme.shapes.extraLarge),
        shape = shape,
        tonalElevation = 6.dp
    ) {
        Column(
            modifier = Modifier.padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 20.dp),
                style = MaterialTheme.typography.labelMedium
            )

            // The dial is only shown when input mode is off and the screen is tall enough for it
            if (!showingInput.value && configuration.screenHeightDp > 400) {
                // The modifier parameter reaches only the dial or the text entry, not the
                // surrounding surface.
                TimePicker(
                    state = timePickerState,
                    modifier = modifier
                )
            } else {
                TimeInput(
                    state = timePickerState,
                    modifier = modifier
                )
            }

            Row(
                modifier = Modifier
                    .height(40.dp)
                    .fillMaxWidth()
            ) {
                if (configuration.screenHeightDp > 400) {
                    // Flipping the shared showingInput switches between dial and text entry above
                    // and swaps this icon.
                    IconButton(
                        onClick = remember { { showingInput.value = !showingInput.value } }
                    ) {
                        Icon(
                            imageVector = if (showingInput.value) Icons.Outlined.Schedule else Icons.Outlined.Keyboard,
                            contentDescription = null
                        )
                    }
                }
                // The weighted spacer takes all leftover width, which pushes Cancel and OK to the
                // end of the row.
                Spacer(modifier = Modifier.weight(1f))
                TextButton(onClick = onCancel) {
                    Text(stringResource(android.R.string.cancel))
                }
                // onConfirm receives the state before onCancel is invoked, so the chosen time is
                // handed over first.
                TextButton(
                    onClick = {
                        onConfirm(timePickerState)
                        onCancel()
                    }
                ) {
                    Text(stringResource(android.R.string.ok))
                }
            }
        }
    }
}
