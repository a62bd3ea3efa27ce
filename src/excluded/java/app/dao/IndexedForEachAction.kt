/*
 * Runs one RequestTask per item, in list order and one at a time, passing the account DAO, the
 * item's index and its integer value. When both database checks pass, the task is called on the
 * current context; otherwise it runs under a dispatcher switch.
 */
package app.dao

import app.util.AppHelpers
import app.transactions3.RequestTask
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

class IndexedForEachAction(
    private val items: List<Any?>,
    private val task: AccountRepository
) {
    suspend fun run() {
        items.forEachIndexed { idx, item ->
            val it = (item as Number).toInt()
            val transactionTask = RequestTask(task.accountDao, idx, it, 0)
            val database = task.accountDao.database
            if (database.m() && database.j()) {
                transactionTask.call()
            } else {
                // A dispatcher already present in the coroutine context takes priority over the
                // database's transaction dispatcher.
                val ctx = coroutineContext[y2.B_2.c]?.a
                    ?: AppHelpers.getTransactionDispatcher(database)
                withContext(ctx) { transactionTask.call() }
            }
        }
    }
}
