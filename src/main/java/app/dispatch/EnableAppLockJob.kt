/*
 * Switches debug logging on through the view model's repository.
 */
package app.dispatch

class EnableAppLockJob(
    private val viewModel: CurrencyViewModel
) {
    suspend fun run() {
        viewModel.repository.setDebugLogging(true)
    }
}
