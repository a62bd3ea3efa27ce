package app.statesync

import app.runner.TransactionRunner
import app.transaction2.Balance
import crashlytics.CrashlyticsFacade

internal class BatchBalanceUpdater(
    private val runner : TransactionRunner,
    private val balanceUpdater : TransactionBalanceUpdater,
) {
    suspend fun updateAll(
        balances : List<Balance>
    ) : Result<List<Long>> = runner.run {

        // getOrThrow turns the first failed update into an exception, so later balances are
        // skipped and the whole batch fails.
        try {
            Result.success(
                balances.map { balance ->
                    balanceUpdater.updateBalance(balance).getOrThrow()
                }
            )
        } catch (e: Exception) {
            CrashlyticsFacade.getInstance().recordException(e)
            Result.failure(e)
        }
    }
}
