/*
 * Export job that carries the report data the save callback passes to PdfStatementSaver.
 */
package app.export

import app.statement.PdfStatementData

data class PdfStatementExportJob(val pdfStatementData: PdfStatementData) : ExportJob()
