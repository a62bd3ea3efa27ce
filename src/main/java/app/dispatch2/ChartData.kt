/*
 * Income, expense and net series keyed by BalancePeriod (aliased as Category), with the
 * granularity used to group them and the currency and format needed to display the values.
 */
package app.dispatch2

import app.accounts.model.BalancePeriod as Category
import app.chart.SelectionState
import app.currency.Currency
import pw.mivorio.myincome.domain.model.CurrencyFormat
import java.math.BigDecimal

data class ChartData(
    val granularity: SelectionState,
    val incomeSeries: Map<Category, BigDecimal>,
    val expenseSeries: Map<Category, BigDecimal>,
    val totalSeries: Map<Category, BigDecimal>,
    val currency: Currency,
    val currencyFormat: CurrencyFormat,
)
