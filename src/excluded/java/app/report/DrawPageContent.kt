/*
 * Holds one page's fixed data in a composable function object that, when invoked with printer
 * metrics, draws that page through ReportLayouts.ShowReportPage.
 */
package app.report

import androidx.compose.runtime.Composable

class DrawPageContent(
    private val pageNumber: Int,
    private val pageCount: Int,
    private val title: String,
    private val subtitle: String,
    private val section: ReportSection,
) : @Composable (context: PrinterMetrics) -> Unit {

    @Composable
    override fun invoke(drawPage: PrinterMetrics) {
        // Passes the stored values through unchanged, so each instance always renders the same
        // page.
        ReportLayouts.ShowReportPage(
            dataSection = section,
            title = title,
            pageNumber = pageNumber,
            pageCount = pageCount,
            subtitle = subtitle
        )
    }
}
