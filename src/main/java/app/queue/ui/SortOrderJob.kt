/*
 * Suspending callable that passes the chosen QueueMode to the view model's store through
 * forSortOrder.
 */
package app.queue.ui

import app.settings.model.QueueMode

class SortOrderJob(
    private val viewModel: RecurringTransactionsViewModel,
    private val sortOrder: QueueMode
) {
    suspend operator fun invoke() {
        viewModel.store.forSortOrder(sortOrder)
    }
}
