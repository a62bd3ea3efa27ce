package app.report

/** The body of one PDF report page: account summary rows or transaction rows. */
interface ReportSection
