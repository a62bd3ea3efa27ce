package app.settings.model

/** How the transactions screen shows its transactions: as a list or on a calendar. Stored by name. */
enum class TransactionsViewMode {
    LIST,
    CALENDAR,
}
