package app.calendar2

/** How the transactions screen lays out its transactions: a list or a day, month or year calendar. */
enum class LayoutType {
    LIST,
    DAY_CALENDAR,
    MONTH_CALENDAR,
    YEAR_CALENDAR,
}
