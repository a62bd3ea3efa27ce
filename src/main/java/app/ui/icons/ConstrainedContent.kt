package app.ui.icons

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * `BoxWithConstraints` content that draws [painter] as an icon sized to
 * [fraction] of the available width, but never wider than that width.
 */
fun ConstrainedPainterIcon(
    fraction: Float,
    painter: Painter,
    tint: Color,
): @Composable BoxWithConstraintsScope.() -> Unit = {
    Icon(
        painter = painter,
        contentDescription = null,
        modifier = Modifier.size(maxWidth * fraction.coerceAtMost(1f)),
        tint = tint,
    )
}

/**
 * `BoxWithConstraints` content that draws [imageVector] as an icon sized to
 * [fraction] of the available width.
 */
fun ConstrainedVectorIcon(
    fraction: Float,
    imageVector: ImageVector,
    tint: Color,
): @Composable BoxWithConstraintsScope.() -> Unit = {
    Icon(
        imageVector = imageVector,
        contentDescription = null,
        modifier = Modifier.size(maxWidth * fraction),
        tint = tint,
    )
}
