/*
 * Coroutine body that passes the captured query to the view model's fetcher through addItem.
 */
package app.calendar2

import kotlinx.coroutines.CoroutineScope

class SuspendingFetchLambda(val viewModel: OverviewViewModel, val query: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.fetcher.addItem(query)
    }
}
