/*
 * Suspends until viewModel.transactionRepo.store emits, then returns that first settings value;
 * TransactionViewModel awaits it through initJob.
 */
package app.template

import app.settings.model.Settings as SettingsState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

internal class StateCollector(private val viewModel: TransactionViewModel) {
    suspend operator fun invoke(scope: CoroutineScope): SettingsState =
        viewModel.transactionRepo.store.first()
}
