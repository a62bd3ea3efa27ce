/*
 * Draws a hover marker over a chart for a list of targets: a vertical guideline at each distinct
 * x, a small indicator at each coloured point, and a formatted text label. The label is centred on
 * the average x of the targets, kept inside the layer bounds, and placed above or below the
 * topmost point. Indicator components are cached in a store obtained from the context, keyed by
 * the indicator and the colour. The other overridden methods do nothing.
 */
package app.chart2

import android.graphics.RectF
import androidx.lifecycle.l0_2
import app.format.FormatConfig
import app.format.FormatStyle
import app.indicator.IndicatorFactory
import app.marker.MarkerValueFormatter
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.min
import app.colorspace.K_2
import app.colorspace.u_2

class CartesianMarkerLayer(
    locale: Locale,
    formatConfig: FormatConfig,
    formatStyle: FormatStyle,
    valueKey: b6.e_2<*>,
    val indicator: Z5.h_2,
    val indicatorShape: a6.d_2,
    val label: a6.h_2,
    val guideline: a6.b_2
) : Y5.b_2 {

    /**
     * Turns the whole target list into the single text shown in the label.
     */
    val valueFormatter: MarkerValueFormatter = MarkerValueFormatter(locale, formatConfig, formatStyle, valueKey)

    /**
     * Reused on every draw as the output rectangle when the label is measured, so no new rect is
     * allocated per frame.
     */
    val labelBounds: RectF = RectF()

    /**
     * Gap in dp between the topmost point and the label, converted to pixels through the measuring
     * context where it is used.
     */
    val labelSpacingDp: Float = 10f

    override fun a(context: T5.i_2, availableSize: Float, model: V5.a_2, insets: Z5.g_2) {
    }

    override fun b(context: T5.f_2, targets: List<Y5.a_2>) {
        val layerBounds = context.b
        // Converting the x values to a set draws one guideline per distinct x, even when several
        // targets share a column.
        for (x in targets.map { it.b() }.toSet()) {
            guideline.c(context, layerBounds.top, layerBounds.bottom, x, 1f)
        }

        val measuring = context.a
        // Half of the 7 dp indicator size in pixels, so each indicator is a square centred on its
        // point.
        val indicatorHalfSize = measuring.f(7f)
        for (target in targets) {
            when (target) {
                is Y5.i_2 -> {
                    for (point in target.c) {
                        // Points whose colour equals this one value get no indicator.
                        if (point.c != K_2.F(u_2.g)) {
                            drawIndicator(context, target.b, point.b, point.c, indicatorHalfSize)
                        }
                    }
                }
                is Y5.j -> {
                    for (point in target.c) {
                        if (point.c != K_2.F(u_2.g)) {
                            drawIndicator(context, target.b, point.b, point.c, indicatorHalfSize)
                        }
                    }
                }
                else -> throw IllegalStateException("Unexpected `CartesianMarker.Target` implementation.")
            }
        }

        val text = valueFormatter.format(context, targets)

        var sum = 0f
        for (target in targets) {
            sum += target.b()
        }
        var labelX = sum / targets.size

        // Measures the label with at most the layer width, writing the result into labelBounds.
        val bounds = a6.h_2.b(label, context, text, layerBounds.width().toInt(), 0, labelBounds, 0f, false, 232)
        val halfWidth = bounds.width() / 2

        // Keeps the label inside the layer bounds
        if (labelX - halfWidth < layerBounds.left) {
            // Example: left 0, halfWidth 40, average x 10 moves the label centre to 40, so its
            // left edge sits on the layer edge.
            labelX = layerBounds.left + halfWidth
        } else if (labelX + halfWidth > layerBounds.right) {
            labelX = layerBounds.right - halfWidth
        }

        // The smallest y among all points is the highest one on screen, because canvas y grows
        // downward.
        val topY = targets.minOf { target ->
            when (target) {
                is Y5.i_2 -> target.c.minOf { it.b }
                is Y5.j -> target.c.minOf { it.b }
                else -> throw IllegalStateException("Unexpected `CartesianMarker.Target` implementation.")
            }
        }

        // The label goes below the topmost point when there is no room above it
        val putBelow = topY - bounds.height() - measuring.f(labelSpacingDp) < layerBounds.top
        // Positive direction moves the label down from topY and negative moves it up, matching the
        // vertical alignment chosen below.
        val direction = if (putBelow) 1f else -1f

        a6.h_2.a(
            label,
            context,
            text,
            labelX,
            measuring.f(labelSpacingDp) * direction + topY,
            null,
            if (putBelow) Z5.l_2.Bottom else Z5.l_2.Top,
            ceil(min(layerBounds.right - labelX, labelX - layerBounds.left) * 2).toInt(),
            0,
            0f,
            400
        )
    }

    override fun c(context: T5.i_2, horizontalDimensions: T5.k, model: V5.a_2, insets: Z5.g_2) {
    }

    override fun d(context: T5.f_2, targets: List<Y5.a_2>) {
    }

    fun drawIndicator(context: T5.f_2, x: Float, y: Float, color: Int, halfSize: Float) {
        // The lookup and store below share this namespace and an (indicator, colour) key, so each
        // colour builds its component once and then reuses it.
        val cacheStore = context.a.h()
        val namespace = l0_2(2)
        val keys = arrayOf<Any?>(indicator, color)
        val factory: () -> Any? = IndicatorFactory(color, indicatorShape)
        // Each call to the store gets its own copy of the key array.
        var component = cacheStore.a(namespace, keys.copyOf())
        if (component == null) {
            // The factory runs only on a cache miss, and its result is stored before it is drawn.
            component = factory()
            cacheStore.b(namespace, keys.copyOf(), component)
        }
        (component as Z5.h_2).a(context, x - halfSize, y - halfSize, x + halfSize, y + halfSize)
    }
}
