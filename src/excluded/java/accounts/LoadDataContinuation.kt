/*
 * Wraps the account list in an IndexedForEachAction over the view model's repository and runs that
 * action in a transaction on the repository's database.
 */
package accounts

import app.dao.AccountRepository
import app.dao.IndexedForEachAction
import app.runInTransaction

internal suspend fun LoadDataContinuation(
    viewModel: AccountsViewModel,
    source: List<Account>,
) {
    val repository = viewModel.source as AccountRepository
    val executeResult = IndexedForEachAction(source, repository, null)
    val db = repository.database
    runInTransaction(db, executeResult)
}
