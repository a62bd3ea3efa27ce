package app.accounts.form

import kotlinx.coroutines.flow.update

class DeleteAccountJob(private val viewModel: TransactionsViewModel) {
    suspend fun run() {
        // True for a new account, which has nothing to delete; otherwise true only when deleteAccount
        // succeeds.
        viewModel.isTaskCompleteState.update { _ ->
            viewModel.accountId == null || viewModel.accountRepository.deleteAccount(
                viewModel.accountId
            ).isSuccess
        }
    }
}
