/*
 * Shows a budget status label above a pie chart drawn by PieChartDrawer. The chart is sized from
 * the surrounding box constraints minus the stroke width. The chart's progress is read from the
 * animatable's current value during composition. Because of that, each animation frame recomposes
 * this content and feeds the new value to the drawer.
 */
package app.ui.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import budget.CategoryTotal
import labels.statusLabel
import status.BudgetStatus
import theme.appColors

@Composable
fun BoxWithConstraintsScope.StatusLabelContent(
    animatable: Animatable<Float, AnimationVector1D>,
    status: BudgetStatus,
    strokeWidth: Dp,
    slices: ArrayList<CategoryTotal>,
    spacing: Float,
) {
    val progress = animatable.value
    val emptyColor = MaterialTheme.colorScheme.secondaryContainer
    Text(
        text = statusLabel(status),
        style = MaterialTheme.typography.bodySmall,
        fontSize = 11.sp,
        color = when (status.ordinal) {
            0 -> appColors().positive
            1 -> appColors().negative
            else -> throw NoWhenBranchMatchedException()
        },
    )
    Canvas(
        modifier = Modifier.size(maxWidth - strokeWidth, maxHeight - strokeWidth),
        onDraw = remember(slices, spacing, progress, emptyColor, strokeWidth) {
            PieChartDrawer(slices, spacing, progress, emptyColor, strokeWidth)
        },
    )
}
