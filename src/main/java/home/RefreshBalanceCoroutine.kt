/*
 * Asks the view model's repository to refresh, passing force through, and suspends until it
 * returns.
 */
package home

suspend fun HomeViewModel.refreshBalance(force: Boolean): Unit {
  repository.refresh(force)
}
