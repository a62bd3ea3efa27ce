/*
 * Builds the pending export job from the current export input. It sets the exporting flag, reads
 * the input once and turns its account filters into ids. Then, depending on the format, it loads
 * PDF report data or builds CSV text.
 */
package app.export

import app.account.accountId
import app.statement.ExportFormat
import kotlinx.coroutines.flow.update
import kotlin.coroutines.cancellation.CancellationException

class ExportProcessor(
    private val viewModel: ExportViewModel,
) {
    // Marks the export as running and prepares the pending CSV or PDF export job.
    suspend operator fun invoke() {
        viewModel.exporting.update { true }

        val input = viewModel.exportJobInput.value
        // With no input there is nothing to export, so the flag is cleared again.
        if (input == null) {
            viewModel.exporting.update { false }
            return
        }
        val range = input.dateRangeFilter
        val accountIds = input.accountFilters.map { it.accountId }
        if (input.format != ExportFormat.CSV) {
            val statementData = viewModel.pdfExporter.loadReport(accountIds, range)
            viewModel.exportJob.update { PdfStatementExportJob(statementData) }
        } else {
            // A CSV failure becomes a null job, but cancellation is rethrown so the coroutine
            // still stops.
            val csvResult = runCatching { viewModel.csvExporter.buildCsv(accountIds, range) }
            csvResult.onFailure { if (it is CancellationException) throw it }
            val csvString = csvResult.getOrNull()
            viewModel.exportJob.update { if (csvString != null) CsvExportJob(csvString) else null }
        }
    }
}
