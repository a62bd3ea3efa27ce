/*
 * Draws a five-column calculator keypad in Compose and turns each press into a new input string.
 * Every key is an actionButton, a circular clickable box. Most keys get a KeyAction built from the
 * current input and one shared KeyInput, which reports the result through onInputChange. The
 * parent must pass each new string back as input so the next press builds on it. The delete,
 * templates and save keys call their own callbacks instead.
 */
package app.calculator

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.unit.dp
import app.core.DeferredActionFunction

/**
 * Gap in dp between columns and between keys in the columns that use spacedBy.
 */
const val padding = 2f

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun actionButton(
    modifier: Modifier,
    onClick: () -> Unit,
    onLongClick: () -> Unit = {},
    enabled: Boolean = true,
    content: @Composable BoxScope.() -> Unit,
) {
    // Clipping comes before combinedClickable, so the press ripple and touch area stay inside the
    // circle; with enabled false, neither click nor long click fires.
    val clickModifier = Modifier
        .clip(CircleShape)
        .combinedClickable(
            enabled = enabled,
            onLongClick = onLongClick,
            onClick = onClick
        )
        .fillMaxWidth(1f)
    // The caller's modifier is chained after the clip and click handling; in the keypad it only
    // adds each key's weight.
    Box(
        modifier = clickModifier.then(modifier),
        contentAlignment = Alignment.Center,
        content = content
    )
}

@Composable
fun calculatorKeypad(
    modifier: Modifier,
    input: String,
    saveEnabled: Boolean,
    templatesEnabled: Boolean,
    onInputChange: (String) -> Unit,
    onEquationSolveError: () -> Unit,
    onSaveTransaction: () -> Unit,
    onDeleteTransaction: () -> Unit,
    onTemplatesClick: () -> Unit
) {
    val backspaceInteractionSource = LocalHapticFeedback.current
    // Remembered without keys, so one KeyInput lasts while the keypad stays composed and keeps the
    // two callbacks from its first composition.
    val keyInput = remember { KeyInput(onEquationSolveError, onInputChange) }
    // The outer columns weigh 0.9 and the inner three weigh 1, so the operator and action columns
    // are slightly narrower than the digit columns.
    Row(
        modifier, Arrangement.spacedBy(padding.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            Modifier.weight(0.9f, true),
            Arrangement.spacedBy(padding.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Each index must match the label it shows, because KeyAction maps indices to
            // characters. The remember key on input makes a fresh KeyAction whenever the text
            // changes; otherwise a press would edit a stale string.
            actionButton(
                Modifier.weight(1f),
                remember(input) { KeyAction(keyInput, input, 0) }
            ) { actionText("÷") }
            actionButton(
                Modifier.weight(1f),
                remember(input) { KeyAction(keyInput, input, 1) }
            ) { actionText("×") }
            actionButton(
                Modifier.weight(1f),
                remember(input) { KeyAction(keyInput, input, 2) }
            ) { actionText("-") }
            actionButton(
                Modifier.weight(1f),
                remember(input) { KeyAction(keyInput, input, 3) }
            ) { actionText("+") }
        }
        Column(
            Modifier.weight(1f, true),
            Arrangement.spacedBy(padding.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            actionButton(
                Modifier.weight(1f),
                remember(input) { KeyAction(keyInput, input, 4) }
            ) { actionText("7") }
            actionButton(
                Modifier.weight(1f),
                remember(input) { KeyAction(keyInput, input, 5) }
            ) { actionText("4") }
            actionButton(
                Modifier.weight(1f),
                remember(input) { KeyAction(keyInput, input, 6) }
            ) { actionText("1") }
            // This key bypasses KeyInput and only calls onDeleteTransaction.
            actionButton(
                Modifier.weight(1f),
                onDeleteTransaction
            ) { eraseIcon() }
        }
        Column(
            Modifier.weight(1f, true),
            Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            actionButton(
                Modifier.weight(1f),
                remember(input) { KeyAction(keyInput, input, 7) }
            ) { actionText("8") }
            actionButton(
                Modifier.weight(1f),
                remember(input) { KeyAction(keyInput, input, 8) }
            ) { actionText("5") }
            actionButton(
                Modifier.weight(1f),
                remember(input) { KeyAction(keyInput, input, 9) }
            ) { actionText("2") }
            actionButton(
                Modifier.weight(1f),
                remember(input) { KeyAction(keyInput, input, 10) }
            ) { actionText("0") }
        }
        Column(
            Modifier.weight(1f, true),
            Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            actionButton(
                Modifier.weight(1f),
                remember(input) { KeyAction(keyInput, input, 11) }
            ) { actionText("9") }
            actionButton(
                Modifier.weight(1f),
                remember(input) { KeyAction(keyInput, input, 12) }
            ) { actionText("6") }
            actionButton(
                Modifier.weight(1f),
                remember(input) { KeyAction(keyInput, input, 13) }
            ) { actionText("3") }
            actionButton(
                Modifier.weight(1f),
                remember(input) { KeyAction(keyInput, input, 14) }
            ) { actionText(".") }
        }
        Column(
            Modifier.weight(0.9f, true),
            Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Index 15 falls into KeyAction's backspace branch. The long-click lambda is
            // remembered on the haptic handle, so the same lambda is reused across recompositions.
            actionButton(
                Modifier.weight(1f),
                remember(input) { KeyAction(keyInput, input, 15) },
                remember(backspaceInteractionSource) {
                    // A long press clears the input to "0" and answers with a long-press haptic.
                    {
                        keyInput.onInputChange("0")
                        backspaceInteractionSource.performHapticFeedback(HapticFeedbackType.LongPress)
                    }
                },
                content = { actionText("⌫") },
            )
            // templatesEnabled both blocks clicks and tells templatesIcon which state to draw.
            actionButton(Modifier.weight(1f), onTemplatesClick, enabled = templatesEnabled) {
                templatesIcon(templatesEnabled)
            }
            // Weight 2 makes this column's weights total 4, like the others, so the save key spans
            // the bottom two rows.
            actionButton(
                Modifier.weight(2f),
                remember(input, saveEnabled, onSaveTransaction) {
                    // The DeferredActionFunction is wrapped in a plain lambda to give actionButton
                    // a () -> Unit. It is rebuilt whenever input, saveEnabled or onSaveTransaction
                    // changes.
                    DeferredActionFunction(2, keyInput, input, onSaveTransaction, saveEnabled).let { action -> { action() } }
                },
                content = { saveIcon(saveEnabled) },
            )
        }
    }
}
