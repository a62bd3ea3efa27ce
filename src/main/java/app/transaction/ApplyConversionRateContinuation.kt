/*
 * Stores the rate between the two currencies' codes as the form's exchange rate.
 */
package app.transaction

import app.currency.Currency
import kotlinx.coroutines.flow.update

internal suspend fun TransactionFormViewModel.applyConversionRateContinuation(sourceCurrency: Currency, targetCurrency: Currency) {
    val exchangeRate = getConvertedAmount(sourceCurrency.code, targetCurrency.code)
    formState.update {
        // A null form state stays null, so the rate is dropped.
        it?.copy(exchangeRate = exchangeRate)
    }
}
