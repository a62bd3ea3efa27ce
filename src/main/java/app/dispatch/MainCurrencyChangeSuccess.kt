package app.dispatch

import app.currency.Currency as Currency2

/**
 * Outcome carrying the currency passed in as the new main one.
 */
data class MainCurrencyChangeSuccess(
    val newCurrency: Currency2
) : ConversionOutcome()
