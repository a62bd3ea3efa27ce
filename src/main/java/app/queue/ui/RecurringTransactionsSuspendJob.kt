/*
 * Suspending callable that deletes the recurring transaction identified by index through the view
 * model's data source.
 */
package app.queue.ui

class RecurringTransactionsSuspendJob(
    private val viewModel: RecurringTransactionsViewModel,
    private val index: Int,
) {
    suspend operator fun invoke() {
        viewModel.database.deleteRecurringTransaction(index)
    }
}
