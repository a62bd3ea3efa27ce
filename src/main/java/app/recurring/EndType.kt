package app.recurring

/** When a recurring transaction stops: never, on endDate, or after endCount occurrences. */
enum class EndType {
    NEVER,
    DATE,
    COUNT,
}
