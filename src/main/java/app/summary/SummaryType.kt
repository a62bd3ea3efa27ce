package app.summary

/**
 * A series the summary can show: the total alone, or income and expenses (one or both).
 */
enum class SummaryType {
    TOTAL,
    INCOME,
    EXPENSES,
}
