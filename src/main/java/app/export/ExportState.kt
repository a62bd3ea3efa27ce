package app.export

/** What the export screen shows. */
sealed class ExportState
