/*
 * A ConversionOutcome carrying the currency that has become the main currency.
 */
package app.dispatch

import app.currency.Currency

data class MainCurrencyChangeSuccess(
    val newCurrency: Currency
) : ConversionOutcome()
