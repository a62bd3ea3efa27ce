package pw.mivorio.myincome.insights.forecast

/**
 * How far the forecast reaches. [months] is the number of points: months for the first range,
 * years for the others.
 */
enum class ForecastDateRange(val months: Int) {
    TWELVE_MONTHS(12),
    FIVE_YEARS(5),
    FIFTEEN_YEARS(15),
    FORTY_YEARS(40)
}
