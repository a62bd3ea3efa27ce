/*
 * Suspending callable that hands the given list items to the view model's data source through
 * saveRecurringListChanges.
 */
package app.queue.ui

class SaveRecurringListJob(
    private val viewModel: RecurringTransactionsViewModel,
    private val transactions: List<RecurringTransactionListItem>,
) {
    suspend operator fun invoke() {
        viewModel.database.saveRecurringListChanges(transactions)
    }
}
