package app.income.core.ui.chart

/** Label style of a time axis, passed to [DateAxisFormatter]. */
enum class DateLabelType {
    MONTH,
    MONTH_DAY,
    WEEKDAY
}
