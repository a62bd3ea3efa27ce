package app.statistics.ui

import V5.k
import app.budget3.BudgetChartData
import app.chart2.ChartLegendContent
import extras.e_2

// Merges the history and forecast series and hands them to the chart model; the legend is shown only for several series.
internal suspend fun statisticsLoader(
    data: BudgetChartData,
    updateContent: k,
    historyRangeKey: e_2,
    secondaryKey: e_2,
    futureKey: e_2,
) {
    // History comes before forecast; the legend needs more than one series in total, e.g. one
    // history plus one forecast series.
    val series = data.historySeries + data.forecastSeries
    updateContent.a(
        ChartLegendContent(
            series.size > 1,
            data,
            series,
            historyRangeKey,
            secondaryKey,
            futureKey,
        )
    )
}
