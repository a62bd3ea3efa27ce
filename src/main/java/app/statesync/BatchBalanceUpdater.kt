/*
 * Delegates each balance to TransactionBalanceUpdater inside one runner transaction and returns
 * their ids in input order; any exception is reported to Crashlytics and returned as a failure.
 */
package app.statesync

import app.runner.TransactionRunner
import app.transaction2.Balance
import com.google.firebase.crashlytics.FirebaseCrashlytics

internal class BatchBalanceUpdater(
    private val runner : TransactionRunner,
    private val balanceUpdater : TransactionBalanceUpdater,
) {
    suspend fun updateAll(
        balances : List<Balance>
    ) : Result<List<Long>> = try {
        runner.withTransaction {

            Result.success(
                balances.map { balance ->
                    balanceUpdater.updateBalance(balance).getOrThrow()
                }
            )
        }
    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
        Result.failure(e)
    }
}
