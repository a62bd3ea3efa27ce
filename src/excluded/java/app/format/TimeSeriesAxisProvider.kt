/*
 * Chooses the x positions where a time-series chart axis draws its ticks. The choice depends on
 * the SelectionState stored in the chart model's extra store under granularityKey. Only
 * createTicks is overridden; all other AxisRenderer behaviour is delegated to a
 * DefaultAxisRenderer. Each call reads the x range and step afresh from the axis context.
 */
package app.format

import app.category.SelectionState
import app.chart.AxisInput
import app.chart.AxisRenderer
import app.chart.AxisScale
import app.chart.DefaultAxisRenderer
import extras.ExtraKey

class TimeSeriesAxisProvider(
    private val granularityKey: ExtraKey
) : AxisRenderer by DefaultAxisRenderer(1, 0, true, true) {

    override fun createTicks(
        axis: AxisInput,
        scaleStart: AxisScale,
        scaleEnd: AxisScale,
        offset: Float
    ): List<Double> {
        val axisValues = axis.context
        // The store must hold a SelectionState under granularityKey, or this cast throws.
        val state = axisValues.model.extraStore.get(granularityKey) as SelectionState
        
        // Get the time domain from the context
        val min = axisValues.ranges.minX
        val max = axisValues.ranges.maxX
        val domainRange = max - min
        // The step count below includes both ends and truncates a fractional count: minX 0, maxX
        // 30 and xStep 1 give 31.
        val interval = axisValues.ranges.xStep

        // Calculate how many steps are in the range
        val totalDays = (domainRange / interval).toInt() + 1

        // Up to the limit every step gets a tick, otherwise four evenly spaced ticks
        return when (state) {
            SelectionState.DAILY -> {
                val desiredLabels = 4
                if (totalDays <= desiredLabels) {
                    (0 until totalDays).map { i -> min + (i * interval) }
                } else {
                    // Splits the range into thirds, so minX 0 and maxX 30 give ticks at 0, 10, 20
                    // and 30.
                    val step = domainRange / 3
                    listOf(min, min + step, 2 * step + min, max)
                }
            }
            SelectionState.WEEKLY -> {
                val desiredLabels = 5
                // Same scheme as DAILY, but up to five per-step ticks are allowed before it
                // switches to four spread ticks.
                if (totalDays <= desiredLabels) {
                    (0 until totalDays).map { i -> min + (i * interval) }
                } else {
                    val step = domainRange / 3
                    listOf(min, min + step, 2 * step + min, max)
                }
            }
            SelectionState.MONTHLY -> {
                val desiredLabels = 6
                if (totalDays <= desiredLabels) {
                    (0 until totalDays).map { i -> min + (i * interval) }
                } else {
                    val step = domainRange / 3
                    listOf(min, min + step, 2 * step + min, max)
                }
            }
        }
    }
}
