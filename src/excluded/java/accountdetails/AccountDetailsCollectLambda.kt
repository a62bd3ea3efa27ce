/*
 * Suspending callable that flags the transactions of the view model's current account in its
 * result store.
 */
package accountdetails

import kotlinx.coroutines.CoroutineScope

internal class AccountDetailsCollectLambda(
    private val viewModel: CreditViewModel
) {
    suspend operator fun `invoke`(scope: CoroutineScope) {
        viewModel.resultStore.flagAccountTransactions(viewModel.accountId)
    }
}
