/*
 * Runs a currency change as a suspend function over a coroutine scope, loading the account for the
 * currency through the view model's transaction service and then writing its state and
 * conversionOutcome flows. The immediate flag chooses a quiet load or one that reports progress
 * and failures.
 */
package app.dispatch

import app.settings.model.Currency2
import crashlytics.CrashlyticsFacade
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class CurrencyUpdater(
  private val immediate: Boolean,
  private val viewModel: CurrencyViewModel,
  private val currency: Currency2,
) : suspend CoroutineScope.() -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val state = viewModel.state
    val transactionService = viewModel.transactionService
    // The result of this load is ignored, so a ConversionOutcome is reported even if loading
    // failed.
    if (!immediate) {
      transactionService.loadAccount(currency = currency, linkify = false)
      state.update { ConversionIdle }
      viewModel.conversionOutcome.update { ConversionOutcome(currency) }
      return
    }
    state.update { ConversionInProgress(currency) }
    val result = transactionService.loadAccount(currency = currency, linkify = true)
    // Progress is cleared before the result is checked, so state returns to ConversionIdle on
    // success and failure alike.
    state.update { ConversionIdle }
    result.onSuccess { viewModel.conversionOutcome.update { ConversionOutcome(currency) } }
      .onFailure { error ->
        CrashlyticsFacade.getInstance().recordException(error)
        viewModel.conversionOutcome.update { ConversionFailed }
      }
  }
}
