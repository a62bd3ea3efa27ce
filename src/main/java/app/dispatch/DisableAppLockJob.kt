/*
 * Switches debug logging off through the view model's repository.
 */
package app.dispatch

class DisableAppLockJob(
    private val viewModel: CurrencyViewModel
) {
    suspend fun run() {
        viewModel.repository.setDebugLogging(false)
    }
}
