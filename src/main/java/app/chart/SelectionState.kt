package app.chart

/** The period a chart or balance history groups by. */
enum class SelectionState {
    DAY,
    MONTH,
    YEAR,
}
