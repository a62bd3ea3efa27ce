package app.statesync

import app.accounts.AccountBalanceUpdater
import app.accounts.BalanceOperation as BalanceAction
import app.dao.TransactionRepository
import app.transaction2.Balance
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.runner.TransactionRunner

/**
 * Brings a locally stored transaction in line with an incoming copy and keeps the
 * account balances in step with it.
 *
 * - Stored copy excluded, incoming copy counted: the incoming copy is applied.
 * - Stored copy counted, incoming copy excluded: the stored copy is reverted.
 * - Both counted: the stored copy is reverted and the incoming copy applied.
 * - Both excluded: balances stay as they are.
 *
 * In every case the incoming copy is written to storage afterwards.
 */
class StateSyncer(
    val transactionRunner: TransactionRunner,
    val transactionRepository: TransactionRepository,
    val accountBalanceUpdater: AccountBalanceUpdater
) {
    /**
     * Syncs the stored transaction with [incomingTx].
     * @param incomingTx The incoming copy of the transaction.
     * @return `true` if both copies already match or the update went through; `false` if an error was recorded.
     */
    suspend fun syncState(incomingTx: Balance): Boolean {
        // A missing stored transaction, a repository that is not a TransactionRepositoryImpl, or
        // any exception in the runner block ends in the catch, so the caller gets false instead of
        // an exception.
        return try {
            // Fetch current local state
            val storedTx = transactionRepository.getTransactionById(incomingTx.id)
                ?: throw IllegalArgumentException("Required value was null.")

            // If the incoming state is identical to what we have, return early
            if (storedTx == incomingTx) {
                // This returns from syncState itself, not just the try, so balances and storage
                // are left untouched when both copies are equal.
                return true
            }

            // Balance changes and the write run inside the runner's block
            transactionRunner.withTransaction {
                if (storedTx.isScheduled && !incomingTx.isScheduled) {
                    // Incoming copy now counts toward the balance: apply it.
                    accountBalanceUpdater.applyTransaction(incomingTx, BalanceAction.APPLY)
                } else if (!storedTx.isScheduled && incomingTx.isScheduled) {
                    // Incoming copy no longer counts: revert the stored one.
                    accountBalanceUpdater.applyTransaction(storedTx, BalanceAction.REVERT)
                } else if (!storedTx.isScheduled && !incomingTx.isScheduled) {
                    // Both count: replace the stored effect with the incoming one.
                    accountBalanceUpdater.applyTransaction(storedTx, BalanceAction.REVERT)
                    // The stored copy's effect is reverted before the incoming copy's is applied,
                    // so the balance carries only the incoming copy's effect.
                    accountBalanceUpdater.applyTransaction(incomingTx, BalanceAction.APPLY)
                }

                // Always persist the incoming copy.
                transactionRepository.upsertTransaction(incomingTx)
                // The runner's result becomes the result of syncState, so success is reported only
                // once the upsert has run.
                true
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            // Every failure collapses to false; callers cannot tell a missing transaction from a
            // failed write.
            false
        }
    }
}
