package app.export

/** What an export produced and still waits to be saved: the CSV text or the PDF statement's data. */
sealed class ExportJob
