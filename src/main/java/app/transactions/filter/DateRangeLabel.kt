package app.transactions.filter

/** The kind of a date range filter: a calendar period, every day (ALL_TIME) or picked days (CUSTOM). */
enum class DateRangeLabel {
    DAY,
    WEEK,
    MONTH,
    YEAR,
    ALL_TIME,
    CUSTOM,
}
