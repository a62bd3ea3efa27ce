/*
 * Loaded export state; the Uri callback saves pendingExportJob only when it is a PDF job.
 */
package app.export

import app.statement.ExportJobInput

data class Loaded(
    val pirkejas: Boolean,
    val isExporting: Boolean,
    val availableAccounts: List<Any>,
    val exportJobInput: ExportJobInput,
    val pendingExportJob: ExportJob?,
) : ExportState()
