package app.timeseries

import app.chart.SelectionState
import java.math.BigDecimal
import java.time.LocalDate

/** A balance chart's points, one per [period] (day, month or year), oldest first. */
data class BalanceChangeTimeSeries(
    val period: SelectionState,
    val points: List<Point>,
) {
    /** The balance [amount] at the end of the period that starts on [date]. */
    data class Point(val date: LocalDate, val amount: BigDecimal)
}
