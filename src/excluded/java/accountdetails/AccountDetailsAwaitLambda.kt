/*
 * Suspending callable that asks the view model to ensure an account is selected, but only while
 * its input state is still null.
 */
package accountdetails

import kotlinx.coroutines.flow.FlowCollector

internal class AccountDetailsAwaitLambda(
    private val viewModel: CreditViewModel
) {
    suspend operator fun `invoke`(
        collector: FlowCollector<*>
    ) {
        if (viewModel.inputState.value == null) viewModel.ensureAccountSelected()
    }
}
