package app.accounts.form

import kotlinx.coroutines.flow.update

class TransactionsSyncJob(private val viewModel: TransactionsViewModel) {
    suspend fun run() {
        // True for a new account, which has nothing to sync; otherwise true only when syncIndex
        // succeeds.
        viewModel.isTaskCompleteState.update { _ ->
            viewModel.accountId == null || viewModel.settingsRepository.syncIndex(
                viewModel.accountId
            ).isSuccess
        }
    }
}
