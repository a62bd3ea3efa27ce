/*
 * Lays out its children either in one row or right-aligned in a stack, handing placement to
 * PlacementLambda with mode 1 or 0.
 */
package app.notes.ui

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

object NotesMeasurePolicy : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Each child is measured with the full incoming constraints, so any child may be as wide
        // as maxWidth.
        val placeables = measurables.map { it.measure(constraints) }

        // With widths 100, 120 and 90 and 8 px gaps, 310 + 16 = 326 exceeds a maxWidth of 300, so
        // the stacked mode is chosen.
        val uses2Columns = placeables.sumOf { it.width } + (8.dp.roundToPx() * (placeables.size - 1)) > constraints.maxWidth
        // Adds 2 dp for each gap between children, so three children of height 40 at 1x density
        // give 124.
        val totalHeight = placeables.sumOf { it.height } + (2.dp.roundToPx() * (placeables.size - 1))

        // Items that don't fit in one row are stacked vertically
        return if (uses2Columns) {
            layout(constraints.maxWidth, totalHeight, emptyMap(), PlacementLambda(0, placeables, constraints))
        } else {
            // In the row case the height is that of the last child, and there must be at least one
            // child because last() throws on an empty list.
            layout(constraints.maxWidth, placeables.last().height, emptyMap(), PlacementLambda(1, placeables, constraints))
        }
    }
}
