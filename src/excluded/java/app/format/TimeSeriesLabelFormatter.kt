package app.format

import app.category.DayCategory
import app.category.MonthCategory
import app.category.SelectionState
import app.category.TextCategory
import app.chart.ChartContext
import app.chart.ValueFormatter
import app.period.PeriodResolver
import app.purchase.formatDate
import app.purchase.formatYearMonth
import extras.ExtraKey
import java.util.Locale

/**
 * Formats chart x values as period labels.
 *
 * @property granularityKey The ExtraKey to find the current SelectionState in the chart context.
 * @property locale The locale to use for formatting dates and text.
 */
class TimeSeriesLabelFormatter(
    private val granularityKey: ExtraKey,
    private val locale: Locale
) : ValueFormatter {

    /**
     * Throws if the chart has no SelectionState under granularityKey. The x value is truncated to
     * a Long before resolving, so a fractional tick such as 3.33 resolves as 3.
     */
    override fun format(context: ChartContext, value: Double): String {

        val today = PeriodResolver.getCurrentMonth()

        // --- Resolve ---
        val period =
            PeriodResolver.resolve(value.toLong(), context.model.extraStore.get(granularityKey) as SelectionState)

        // --- Format Label ---
        return when (period) {
            is DayCategory -> formatDate(
                period.date,
                includeYear = true,
                includeMonth = false,
                locale
            )
            is MonthCategory -> formatYearMonth(
                period.yearMonth,
                includeYear = true,
                includeMonth = false,
                locale
            )
            is TextCategory -> period.label.toString()
        }
    }
}
