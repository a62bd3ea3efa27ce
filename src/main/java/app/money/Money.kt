package app.money

import app.currency.Currency
import java.math.BigDecimal

/** An [amount] in a [currency]. */
data class Money(
    val amount: BigDecimal,
    val currency: Currency,
) {
    /** The sum of two amounts in the same currency; other currencies must be converted first. */
    operator fun plus(other: Money): Money {
        require(other.currency == currency) {
            "Cannot add ${other.currency.code} to ${currency.code} without converting"
        }
        return Money(amount + other.amount, currency)
    }
}
