/*
 * Marks a conversion as running, holding the currency being switched to.
 */
package app.dispatch

import app.currency.Currency

internal data class ConversionInProgress(val newCurrency: Currency) : ConversionState {
  override fun toString(): String = "InProgress(newCurrency=$newCurrency)"
}
