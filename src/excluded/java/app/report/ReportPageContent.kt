/*
 * Lays out one report page as a column: the title at the top, a HeroSize gap, the page's section
 * in the remaining height, and the page footer centred below it. The section's runtime type picks
 * which ReportLayouts call draws the body.
 */
package app.report

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

class ReportPageContent(
    private val title: String,
    private val pageIndex: Int,
    private val pageCount: Int,
    private val section: ReportSection,
    private val subtitle: String
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ReportLayouts.ShowLabeledValue(
                label = title,
                maxModifier = Modifier.fillMaxHeight(fraction = 1f)
            )

            Spacer(
                modifier = Modifier.height(ReportLayouts.HeroSize)
            )

            // weight(1f) gives this column only the height left after the title, gap and footer
            // are measured, which keeps the footer at the bottom.
            Column(
                modifier = Modifier.weight(weight = 1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The transaction-bearing layouts also receive the subtitle as dateRange, while
                // the summary layout does not.
                when (val it = section) {
                    is AdvanceDateContinuation -> ReportLayouts.ShowPage(
                        dateRange = subtitle,
                        dataSection = it,
                        modifier = Modifier.fillMaxWidth(),
                    )

                    is SummarySection -> ReportLayouts.ShowDetails(
                        dataSection = it,
                        modifier = Modifier.fillMaxWidth()
                    )

                    is TransactionsSection -> ReportLayouts.ShowSection(
                        dateRange = subtitle,
                        dataSection = it,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }

            // pageIndex is passed through as given; nothing here converts it between zero- and
            // one-based.
            ReportLayouts.ShowFormattedText(
                pageIndex = pageIndex,
                pageCount = pageCount,
                modifier = Modifier.align(alignment = Alignment.CenterHorizontally)
            )
        }
    }
}
