/*
 * Sets layer alpha to one minus fraction clamped to 0..1, so 0.25 gives 0.75 and 1.5 gives 0.
 */
package budgets

import androidx.compose.ui.graphics.GraphicsLayerScope

internal class GraphicsAlphaContent(
    private val fraction: Float
) : ((GraphicsLayerScope) -> Unit) {
    override fun invoke(scope: GraphicsLayerScope) {
        val offset = fraction
        scope.alpha = 1 - offset.coerceIn(0.0F, 1.0F)
    }
}
