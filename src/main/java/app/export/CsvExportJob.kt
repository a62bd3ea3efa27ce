/*
 * Export job that carries the complete CSV text as one in-memory string.
 */
package app.export

data class CsvExportJob(val csvString: String) : ExportJob()
