/*
 * Returns a composable lambda that draws a full-screen Box with a scrim under an animated sheet
 * surface. Back presses and scrim taps both build a SheetHideAction from the same scope and state,
 * differing only by variant. Both the scrim and AnimatedVisibility read state.visible, so they
 * switch together. The 300 ms enter and exit tweens match the 300 ms delay in
 * DelayedDismissCoroutine.
 */
package app.ui5

import C.b0_2
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.CoroutineScope
import motion.TransitionFunction
import sheet.Scrim
import t.C_2

/**
 * Returns a lambda instead of composing directly, so callers must invoke the result inside a
 * composition.
 */
fun AnimatedDialogContent(
    scope: CoroutineScope,
    state: SheetVisibilityState,
    modifier: Modifier,
    scrimColor: Color,
    maxWidth: Dp,
    shape: Shape,
    color: Color,
    contentColor: Color,
    elevation: Dp,
    dragHandle: @Composable () -> Unit,
    content: @Composable () -> Unit,
): @Composable () -> Unit = {
    // Variant 0 is the back press action, variant 1 the scrim click action.
    val onBack = remember(scope, state) { SheetHideAction(scope, state, 0) }
    BackHandler(onBack = onBack)
    Box(Modifier.fillMaxSize()) {
        // Keyed on scope and state, so a new action is created only when either one changes.
        val onScrimClick = remember(scope, state) { SheetHideAction(scope, state, 1) }
        // Receives the same visible flag as AnimatedVisibility below, so the scrim and the sheet
        // always agree.
        Scrim(scrimColor, onScrimClick, state.visible.value)
        // The width is capped at maxWidth but otherwise fills the Box, and the sheet is aligned
        // with the same Alignment.r that its inner surface uses.
        AnimatedVisibility(
            visible = state.visible.value,
            modifier = Modifier.composed(factory = b0_2(3, 5))
                .widthIn(max = maxWidth)
                .fillMaxWidth()
                .align(Alignment.r),
            enter = C_2.l(remember { TransitionFunction(1) }, tween(300)),
            exit = C_2.o(remember { TransitionFunction(1) }, tween(300)),
            content = AnimatedVisibilityContent(
                modifier,
                maxWidth,
                shape,
                color,
                contentColor,
                elevation,
                dragHandle,
                content,
            ),
        )
    }
}
