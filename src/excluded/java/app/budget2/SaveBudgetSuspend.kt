/*
 * When the view model has a budget id, runs an AccountRefreshCall for it inside the database's
 * transaction context. It then sets the loading flag to true. With no id, only the flag is set.
 */
package app.budget2

import app.dao.BudgetDao
import app.transactions3.AccountRefreshCall
import app.util.AppHelpers
import app.database.CoroutineContextKey
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.withContext

internal suspend fun saveBudgetSuspend(viewModel: BudgetViewModel) {
    val budgetId = viewModel.budgetId
    if (budgetId != null) {
        val budgetDao = (viewModel.budgetRepository as BudgetDao).budgetDao
        val refreshTransactions = AccountRefreshCall(budgetDao, budgetId, 1)
        val room = budgetDao.database
        // Run directly when already inside an open transaction, otherwise on the transaction dispatcher.
        if (room.isOpen && room.inTransaction()) {
            refreshTransactions.call()
        } else {
            // Prefers a dispatcher found in the current coroutine context under
            // CoroutineContextKey and falls back to the room's transaction dispatcher.
            val dispatcher = coroutineContext[CoroutineContextKey]?.dispatcher ?: AppHelpers.getTransactionDispatcher(room)
            withContext(dispatcher) { refreshTransactions.call() }
        }
    }
    val loading = viewModel.isLoading
    do {
        val value = loading.value
    } while (!loading.compareAndSet(value, true))
}
