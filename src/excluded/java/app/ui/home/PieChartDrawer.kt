/*
 * Draws a ring chart of category totals and works as a DrawScope lambda, so it can be passed
 * straight to a Canvas onDraw. Segments start at -180 degrees and advance clockwise with a gap of
 * spacing after each one, and every segment receives progress. With no slices it draws a
 * placeholder in emptyColor.
 */
package app.ui.home

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import budget.CategoryTotal

class PieChartDrawer(
    val slices: ArrayList<CategoryTotal>,
    val spacing: Float,
    val progress: Float,
    val emptyColor: Color,
    val strokeWidth: Dp,
) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        // A single slice has no gaps, so it closes the whole ring. With four slices and spacing 2,
        // 8 degrees go to gaps and the slices share 352.
        val totalSpacing = if (slices.size == 1) {
            0.0f
        } else {
            slices.size * spacing
        }
        if (slices.isEmpty()) {
            // Placeholder ring of five equal segments.
            var startAngle = -180.0f
            for (i in 0 until 5) {
                // Here totalSpacing is 0, so each segment is 70 degrees. With spacing 2, the five
                // segments and five gaps add up to 360.
                val sweepAngle = (350.0f - totalSpacing) * 0.2f
                drawScope.drawPieSegment(startAngle, sweepAngle, progress, emptyColor, strokeWidth)
                startAngle += sweepAngle + spacing
            }
        } else {
            val total = slices.sumOf { it.amount.toDouble() }.toFloat()
            // The negated comparison also catches NaN and negative totals and replaces them with
            // 1, which avoids dividing by zero.
            val divisor = if (!(total > 0.0f)) 1.0f else total
            var startAngle = -180.0f
            for (slice in slices) {
                // The *100 and /100 cancel, leaving each slice's share. Amounts 30 and 70 with
                // spacing 2 give sweeps of 106.8 and 249.2.
                val sweepAngle = (360.0f - totalSpacing) * (slice.amount / divisor * 100.0f) / 100.0f
                drawScope.drawPieSegment(
                    startAngle,
                    sweepAngle,
                    progress,
                    Color(android.graphics.Color.parseColor(slice.category.color)),
                    strokeWidth,
                )
                startAngle = sweepAngle + spacing + startAngle
            }
        }
    }
}
