/*
 * Serves as a one-argument callback that either scales a graphics layer or draws a circle,
 * depending on the mode it is built with.
 */
package backup

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope

// mode 0 scales a graphics layer by the animated value, any other mode draws the animated color
class LayerOrDrawLambda(
    private val animation: State<*>,
    private val mode: Int,
) : Function1<Any?, Unit> {

    /**
     * The receiver and the animated value are cast unchecked, so a mismatched mode, receiver or
     * value type throws ClassCastException.
     */
    override fun invoke(receiver: Any?) {
        when (mode) {
            0 -> {
                val graphicsLayer = receiver as GraphicsLayerScope
                // Both axes get the same value, so the scaling stays uniform.
                graphicsLayer.scaleX = (animation.value as Number).toFloat()
                graphicsLayer.scaleY = (animation.value as Number).toFloat()
            }
            else -> {
                val drawScope = receiver as DrawScope
                drawScope.drawCircle(animation.value as Color)
            }
        }

    }
}
