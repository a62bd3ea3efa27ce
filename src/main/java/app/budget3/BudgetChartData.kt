/*
 * Inputs for the budget chart: an optional limit, a status, dated history and forecast amounts,
 * and the currency and its format. The forecast map keeps insertion order.
 */
package app.budget3

import app.currency.Currency
import java.math.BigDecimal
import java.time.LocalDate
import java.util.LinkedHashMap
import pw.mivorio.myincome.domain.model.CurrencyFormat

data class BudgetChartData(
    val budgetLimit: BigDecimal?,
    val budgetStatus: BudgetStatus,
    val historySeries: Map<LocalDate, BigDecimal>,
    val forecastSeries: LinkedHashMap<LocalDate, BigDecimal>,
    val currency: Currency,
    val currencyFormat: CurrencyFormat
)
