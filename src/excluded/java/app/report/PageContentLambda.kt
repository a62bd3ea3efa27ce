/*
 * Adapts a DrawPageContent into the no-argument composable that the rendering view hosts, fixing
 * the density and supplying the renderer's printer metrics.
 */
package app.report

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import pdf.PdfPageRenderer

class PageContentLambda(
    private val pageRenderer: PdfPageRenderer,
    private val content: DrawPageContent
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Lays the page out at 100 dpi relative to the 160 dpi baseline.
        CompositionLocalProvider(
            LocalDensity provides Density(
                100F / 160F
            )
        ) {
            // At density 0.625 one dp is 0.625 px, so 160 dp of layout becomes 100 px on the page
            // canvas.
            content(pageRenderer.printerMetrics)
        }
    }
}
