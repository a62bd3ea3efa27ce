package app.money

import app.currency.Currency
import app.dispatch2.isZero
import app.rates.rateBetween
import app.repository.RateSource
import kotlinx.coroutines.flow.first
import java.math.BigDecimal

/**
 * Converts and totals [Money] amounts using the current exchange-rate table of the
 * rate source and the arithmetic in [CurrencyConverter].
 */
class MoneyTotaler(
    val rates: RateSource,
    val converter: CurrencyConverter,
) {

    /** [money] expressed in [currency]. */
    suspend fun convertTo(money: Money, currency: Currency): Money {
        if (money.currency == currency) return money
        // Takes only the first table the flow emits.
        val table = rates.exchangeRates().first()
        val rate = table.rateBetween(money.currency.code, currency.code)
        return converter.convert(money, rate, currency)
    }

    /**
     * Total of [amounts] in [currency]. Amounts in another currency are converted with
     * the current exchange-rate table; amounts whose rate is zero are skipped. The table
     * is only read when some amount is in another currency.
     */
    suspend fun totalIn(amounts: ArrayList<Money>, currency: Currency): Money {
        if (amounts.isEmpty()) return Money(BigDecimal.ZERO, currency)
        // The table is not read when every amount is already in the target currency.
        val table = if (amounts.all { it.currency == currency }) {
            null
        } else {
            rates.exchangeRates().first()
        }
        var total = Money(BigDecimal.ZERO, currency)
        for (money in amounts) {
            if (money.currency == currency) {
                total += money
                continue
            }
            // table is non-null here because some amount is in another currency. One table serves
            // every conversion in this call.
            val rate = table!!.rateBetween(money.currency.code, currency.code)
            // An amount whose rate is zero adds nothing to the total.
            if (rate.isZero()) continue
            total += converter.convert(money, rate, currency)
        }
        return total
    }
}
