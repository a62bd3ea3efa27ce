package app.recurring

/** How often a recurring transaction repeats; WORKDAYS is every Monday to Friday. */
enum class RepeatPeriod {
    DAY,
    WEEK,
    MONTH,
    YEAR,
    WORKDAYS,
}
