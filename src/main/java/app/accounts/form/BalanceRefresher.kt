/*
 * Delegates to the view model's refreshBalance, which seeds the form's input state.
 */
package app.accounts.form

class BalanceRefresher(private val viewModel: TransactionsViewModel) {
    suspend fun run() {
        viewModel.refreshBalance()
    }
}
