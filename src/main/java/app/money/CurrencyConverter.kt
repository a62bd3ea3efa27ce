package app.money

import app.currency.Currency
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Converts one [Money] amount to another currency using an explicit rate.
 *
 * The rule is: same currency -> return the amount unchanged; different currency ->
 * multiply by the rate and round HALF_UP to two decimal places.
 */
object CurrencyConverter {

    fun convert(money: Money, exchangeRate: BigDecimal, targetCurrency: Currency): Money {
        // Same-currency amounts are returned unrounded, so their scale may differ from two.
        if (money.currency == targetCurrency) return money
        val converted = money.amount.multiply(exchangeRate)
            .setScale(2, RoundingMode.HALF_UP)
        return Money(converted, targetCurrency)
    }
}
