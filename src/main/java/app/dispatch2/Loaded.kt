/*
 * Loaded state that pairs chart series with the summary figures.
 */
package app.dispatch2

data class Loaded(
    val chartData: ChartData,
    val data: Data
) : DashboardState()
