/*
 * Marks the legend as visible when the chart has more than one series and publishes that flag to
 * Compose state. It then hands the model producer a kind-0 `ChartLegendContent` built from the
 * same flag, the categories and the chart data.
 */
package app.chart2

import androidx.compose.runtime.MutableState
import app.dispatch2.ChartData
import java.math.BigDecimal

suspend fun collectLegendState(
    chartData: ChartData,
    modelProducer: V5.k,
    showLegendState: MutableState<Boolean>,
    categories: Set<*>,
    modeKey: b6.e_2<*>,
    summaryKey: b6.e_2<*>
) {
    // Example: a series map with two entries shows the legend, and one with a single entry hides
    // it.
    val showLegend = (chartData.series as Map<*, *>).size > 1
    showLegendState.value = showLegend
    // The value set starts empty, so a body that runs before it is filled sees mode 1.
    val values = LinkedHashSet<BigDecimal>()
    modelProducer.a(ChartLegendContent(showLegend, categories, values, chartData, modeKey, summaryKey))
}
