package app.budget3

import java.math.BigDecimal
import java.util.LinkedHashMap

/**
 * budgetLimit may be null; forecastSeries keeps the order its entries were inserted.
 */
data class BudgetChartData(
    val budgetLimit: BigDecimal?,
    val budgetStatus: BudgetStatus,
    val historySeries: Map<LocalDate, BigDecimal>,
    val forecastSeries: LinkedHashMap<LocalDate, BigDecimal>,
    val currency: Currency2,
    val currencyFormat: CurrencyFormat
)
