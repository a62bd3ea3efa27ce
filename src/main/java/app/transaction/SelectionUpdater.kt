/*
 * Fills in a missing exchange rate for the current account pair; a rate that is already set is
 * left as it is.
 */
package app.transaction

import androidx.lifecycle.viewModelScope
import java.math.BigDecimal
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal suspend fun TransactionFormViewModel.SelectionUpdater(state: Loaded) {
    val transaction = state.input
    if (transaction.exchangeRate == null) {
        // Cancels any earlier rate lookup, so only the latest one keeps running.
        pendingJob?.cancel()
        val mainCurrency = state.mainCurrency
        val accounts = state.accounts
        val pair = resolveAccountPair(mainCurrency, accounts, transaction)
        val source = pair.first
        val recipient = pair.second
        // With no recipient there is no conversion, so nothing is set.
        if (recipient != null) {
            val currency = source
            val currency2 = recipient
            // Equal source and recipient give a rate of one at once; otherwise the rate is fetched
            // in viewModelScope.
            if (currency == currency2) {
                formState.update { it?.copy(exchangeRate = BigDecimal.ONE) }
            } else {
                pendingJob = viewModelScope.launch {
                    this@SelectionUpdater.applyConversionRateContinuation(source, recipient)
                }
            }
        }
    }
}
