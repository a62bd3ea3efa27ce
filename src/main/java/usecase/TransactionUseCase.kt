package usecase

import app.accounts.AccountBalanceUpdater
import app.accounts.BalanceOperation
import app.runner.TransactionRunner
import app.repository.SourceStore
import app.transaction2.Balance
import kotlinx.coroutines.CancellationException

/** Writes a changed copy of a stored transaction and keeps the account balances in step. */
class TransactionUseCase(
    private val runner: TransactionRunner,
    private val repository: SourceStore,
    private val balanceUpdater: AccountBalanceUpdater,
) {
    /**
     * Replaces the stored transaction with [transaction]'s id by [transaction]: the stored copy's
     * effect on the balances is reverted and the new copy's applied (a scheduled copy has none),
     * in one database transaction. True when done or when both copies already match; false when
     * the transaction is not stored or a step failed.
     */
    suspend fun sync(transaction: Balance): Boolean = try {
        val stored = requireNotNull(repository.getTransactionById(transaction.id))
        stored == transaction || runner.withTransaction {
            if (!stored.isScheduled) balanceUpdater.applyTransaction(stored, BalanceOperation.REVERT)
            if (!transaction.isScheduled) balanceUpdater.applyTransaction(transaction, BalanceOperation.APPLY)
            repository.upsertTransaction(transaction)
            true
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        false
    }
}
