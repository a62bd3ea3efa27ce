/*
 * Turns statement data into an A4 PDF with one page per report section: buildDocument splits
 * accounts and transactions into sections, and writePages composes each section offscreen in the
 * renderer's views and draws it onto a page. buildDocument assigns the shared pdfDocument and
 * pdfPageRenderer fields that writePages reads, so it must run first, and it releases the renderer
 * once every page is written.
 */
package app.report

import accounts.awaitFirstDraw
import android.content.Context
import android.print.PrintAttributes
import android.print.pdf.PrintedPdfDocument
import app.budget.ui2.findComponentActivity
import app.statement.PdfStatementData
import pdf.PdfPageRenderer
import java.util.concurrent.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive

class PdfReportGenerator(
    private val context: Context
) {

    lateinit var pdfDocument: PrintedPdfDocument

    lateinit var pdfPageRenderer: PdfPageRenderer

    /**
     * Colour A4 with no margins at 100 by 100 dpi, the same 100 dpi that PageContentLambda lays
     * pages out at.
     */
    private val attributes: PrintAttributes =
        PrintAttributes.Builder().apply {
            setColorMode(PrintAttributes.COLOR_MODE_COLOR)
            setMediaSize(PrintAttributes.MediaSize.ISO_A4)
            setResolution(
                PrintAttributes.Resolution(
                    "pdf",
                    "pdf",
                    100,
                    100
                )
            )
            setMinMargins(PrintAttributes.Margins.NO_MARGINS)
        }.build()

    suspend fun buildDocument(data: PdfStatementData): PrintedPdfDocument {
        // Throws IllegalStateException when the context leads to no activity, before any renderer
        // or document is created.
        val activity = findComponentActivity(context) ?: error("No activity found!")

        pdfPageRenderer = PdfPageRenderer().apply {
            this.activity = activity
            initialize()
        }
        pdfDocument = PrintedPdfDocument(context, attributes)

        // With few accounts, the summary page also holds the first transactions.
        val numberOfAccounts = data.accountEntries.size
        // Example: 3 accounts give doSummary true and withSummary 6, so the first page holds 3
        // accounts and 6 transactions; 6 accounts give no combined page and withSummary 0.
        val doSummary = numberOfAccounts <= 5
        val withSummary = if (doSummary) 9 - numberOfAccounts else 0
        val sections: MutableList<ReportSection> = mutableListOf()
        if (doSummary) {
            sections += AdvanceDateContinuation(
                accountEntries = data.accountEntries,
                cashFlow = data.cashFlow,
                transactionEntries = data.transactionEntries.take(withSummary)
            )
        } else {
            // Accounts go 17 per page, with the header only on the first chunk and cash flow only
            // on the last: 20 accounts give chunks of 17 and 3, and (20 - 1) / 17 = 1 marks the
            // second.
            data.accountEntries
                .chunked(rowsPerPage)
                .forEachIndexed { index, entries ->
                    sections += SummarySection(
                        showHeader = index == 0,
                        showCashFlow = index == (data.accountEntries.size - 1) / rowsPerPage,
                        cashFlow = data.cashFlow,
                        accountEntries = entries
                    )
                }
        }

        // withSummary is positive exactly when the combined page exists (then at least 4), so
        // those transactions are skipped here instead of repeated.
        val transactionEntries: Iterable<List<TransactionEntry>> = if (withSummary > 0) {
            data.transactionEntries.drop(withSummary).chunked(rowsPerPage)
        } else {
            data.transactionEntries.chunked(rowsPerPage)
        }
        transactionEntries.forEachIndexed { index, entries ->
            sections += TransactionsSection(
                showHeader = !doSummary && index == 0,
                transactionEntries = entries
            )
        }
        writePages(
            title = data.dateGenerated,
            subtitle = data.dateRange,
            sections = sections
        )
        pdfPageRenderer.release()
        return pdfDocument
    }

    suspend fun writePages(
        title: String,
        subtitle: String,
        sections: MutableList<ReportSection>
    ) {
        val pageCount = sections.size

        for (index in 0 until pageCount) {
            val pageNumber = index + 1
            // startPage takes the zero-based index, while the displayed pageNumber is one-based.
            val page = pdfDocument.startPage(index)

            val pageContent = DrawPageContent(
                pageNumber, pageCount, title, subtitle, sections[index]
            )

            coroutineScope {
                try {
                    ensureActive()

                    // Progress page
                    val progressPageIndicator = pdfPageRenderer.progressView
                    progressPageIndicator.invalidate()
                    progressPageIndicator.setContent { RecurringSortOrder(pageNumber, pageCount) }

                    // Rendering View
                    val renderingView = pdfPageRenderer.renderingView
                    renderingView.invalidate()
                    renderingView.setContent(
                        PageContentLambda(pageRenderer = pdfPageRenderer, content = pageContent)
                    )

                    // Waits until the new content has been laid out and drawn once, so draw copies
                    // the finished page rather than the previous one.
                    renderingView.awaitFirstDraw()
                    renderingView.draw(page.canvas)
                } catch (c: CancellationException) {
                    pdfPageRenderer.release()
                }
            }

            // Each page must be finished before the next startPage, because PdfDocument refuses to
            // start a page while another is open.
            pdfDocument.finishPage(page)
        }
    }

    private companion object {
        private const val rowsPerPage = 17
    }
}
