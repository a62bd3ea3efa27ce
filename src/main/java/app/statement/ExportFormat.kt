package app.statement

/** The file a statement export writes: a CSV table or a PDF statement. */
enum class ExportFormat { CSV, PDF }
