/*
 * Builds placement or drawing lambdas typed as (Any) -> Unit, which cast their argument to
 * PlacementScope or DrawScope.
 */
package app.notes.ui

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

/**
 * Mode 0 stacks the children and every other value places them in one row.
 */
internal fun PlacementLambda(i: Int, placeables: List<Placeable>, constraints: Constraints): (Any) -> Unit {
    return when (i) {
        0-> { measureScope: Any ->
            measureScope as Placeable.PlacementScope
            // invoke is the running y offset, which grows by each child's height with no gap.
            var invoke = 0
            placeables.let { placeables ->
                // Right-aligned, stacked from the last item to the first
                placeables.reversed().forEach {
                    with(measureScope) {
                        it.placeRelative(constraints.maxWidth - it.width, invoke)
                    }
                    invoke += it.height
                }
            }
        }
        else -> { measureScope: Any ->
            measureScope as Placeable.PlacementScope
            placeables.let { placeables ->
                var xPos =
                    if (placeables.size < 3) constraints.maxWidth - placeables.sumOf {
                        it.width
                    } else 0
                placeables.forEachIndexed { index, placeable ->
                    with(measureScope) {
                        placeable.placeRelative(xPos, 0, 0f)
                    }
                    // With three items the first one takes up the remaining free width
                    xPos += if (index == 0 && placeables.size == 3) {
                        // With widths 50, 60 and 70 in 300, the second child starts at 0 + 300 +
                        // 50 − 180 = 170 and the third at 230, which ends flush at 300.
                        constraints.maxWidth + placeable.width - placeables.sumOf {
                            it.width
                        }
                    } else {
                        // With more than three children the row starts at 0 and the children sit
                        // edge to edge.
                        placeable.width
                    }
                }
            }
        }
    }
}

/**
 * Fills the whole draw area with color, using the progress value as alpha.
 */
internal fun PlacementLambda(color: Color, progress: State<Float>): (Any) -> Unit {
    return { measureScope: Any ->
        measureScope as DrawScope
        // Progress outside the range is clamped, so 1.4 draws fully opaque and −0.2 draws nothing.
        val f = progress.value.coerceIn(0f, 1f)
        measureScope.drawRect(color = color, alpha = f)
    }
}
