package app.rates

import app.data.entity.ExchangeRatesEntity
import java.math.BigDecimal
import java.math.MathContext

/**
 * How many units of [toCode] one unit of [fromCode] buys, from this table's rates against its
 * base currency (the base itself counts as 1). Zero when either currency is missing from the
 * table or has a zero rate.
 */
fun ExchangeRatesEntity.rateBetween(fromCode: String, toCode: String): BigDecimal {
    if (fromCode == toCode) return BigDecimal.ONE
    val from = rateOf(fromCode) ?: return BigDecimal.ZERO
    val to = rateOf(toCode) ?: return BigDecimal.ZERO
    if (from.signum() == 0) return BigDecimal.ZERO
    return to.divide(from, MathContext.DECIMAL64)
}

private fun ExchangeRatesEntity.rateOf(code: String): BigDecimal? =
    if (code == baseCurrencyCode) BigDecimal.ONE else rates[code]
