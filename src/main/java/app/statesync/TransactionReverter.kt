/*
 * Deletes a stored transaction by id and, by default, first reverses its effect on the account
 * balance, with both steps in one runner transaction. It returns true when nothing was found or
 * the deletion ran, and false after any other exception, which is reported to Crashlytics.
 */
package app.statesync

import app.accounts.AccountBalanceUpdater
import app.accounts.BalanceOperation
import app.dao.TransactionRepository
import app.runner.TransactionRunner
import app.repository.SourceStore
import com.google.firebase.crashlytics.FirebaseCrashlytics
import pw.mivorio.myincome.domain.usecase.account.UpdateAccountBalanceByTransactionCase

internal class TransactionReverter(
    private val runner: TransactionRunner,
    private val database : SourceStore,
    private val accountBalanceUpdater : AccountBalanceUpdater
) {
    suspend fun revert(
        transactionId : Int, undoBalance : Boolean = true
    ) : Boolean {
        return try {

            // A missing transaction counts as already reverted and returns true without opening a
            // transaction.
            val balance = database.getTransactionById(transactionId)
                ?: return true

            runner.withTransaction {

                if (undoBalance) {
                    // Scheduled transactions never changed the balance, so nothing is reversed for
                    // them.
                    if (!balance.isScheduled) {
                        try {
                            accountBalanceUpdater.applyTransaction(balance, BalanceOperation.REVERT)
                        } catch (e: UpdateAccountBalanceByTransactionCase.AccountNotFoundException) {
                            // A missing account is reported but does not stop the deletion below.
                            FirebaseCrashlytics.getInstance().recordException(e)
                            // ignore failure
                        }
                    }
                }

                // either ways delete
                val dao = (database as TransactionRepository).transactionDao
                dao.deleteTransactionById(transactionId)

                true
            }
        } catch (e : Exception) {
            // Any other failure, including one from the deletion, is reported and returned as
            // false rather than thrown.
            FirebaseCrashlytics.getInstance().recordException(e)
            false
        }
    }
}
