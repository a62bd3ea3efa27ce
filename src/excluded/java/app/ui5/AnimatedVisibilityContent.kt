/*
 * Builds the content lambda that AnimatedDialogContent hands to AnimatedVisibility. It passes the
 * styling and slot parameters straight on to SheetSurface.
 */
package app.ui5

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import sheet.SheetSurface

/**
 * Declared on BoxScope so the returned lambda can call align on the caller's modifier; the
 * AnimatedVisibilityScope receiver is not used.
 */
fun BoxScope.AnimatedVisibilityContent(
    modifier: Modifier,
    maxWidth: Dp,
    shape: Shape,
    color: Color,
    contentColor: Color,
    elevation: Dp,
    dragHandle: @Composable () -> Unit,
    content: @Composable () -> Unit,
): @Composable AnimatedVisibilityScope.() -> Unit = {
    // Aligned within the enclosing Box.
    SheetSurface(
        modifier.align(Alignment.r),
        maxWidth,
        shape,
        color,
        contentColor,
        elevation,
        dragHandle,
        content,
    )
}
