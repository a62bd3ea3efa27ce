/*
 * Saves the base input with its details replaced by newText through the view model's saver. The
 * result of insertAccount becomes the new task-complete flag, and the flag's previous value is
 * ignored.
 */
package app.accounts.form

import kotlinx.coroutines.flow.update

class InputRefreshJob(
    private val viewModel: TransactionsViewModel,
    private val baseInput: InputState,
    private val newText: String?
) {
    suspend fun run() {
        viewModel.isTaskCompleteState.update { _ ->
            viewModel.accountSaver.insertAccount(
                viewModel.accountId,
                baseInput.copy(details = newText)
            )
        }
    }
}
