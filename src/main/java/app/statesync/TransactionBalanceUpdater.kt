/*
 * Saves one balance entry inside a runner transaction, first changing the account's balance unless
 * the entry is scheduled, then upserting it and returning its id.
 */
package app.statesync

import app.accounts.AccountBalanceUpdater
import app.accounts.BalanceOperation
import app.runner.TransactionRunner
import app.repository.SourceStore
import app.transaction2.Balance
import com.google.firebase.crashlytics.FirebaseCrashlytics
import pw.mivorio.myincome.domain.usecase.account.UpdateAccountBalanceByTransactionCase

internal class TransactionBalanceUpdater(
    private val runner: TransactionRunner,
    private val database : SourceStore,
    private val accountBalanceUpdater: AccountBalanceUpdater
) {
    suspend fun updateBalance(
        balance: Balance
    ): Result<Long> = runner.withTransaction {

        // Scheduled entries leave the account balance untouched and are only stored.
        if (!balance.isScheduled) {
            try {
                accountBalanceUpdater.applyTransaction(balance, BalanceOperation.APPLY)
            } catch (e: UpdateAccountBalanceByTransactionCase.AccountNotFoundException) {
                FirebaseCrashlytics.getInstance().recordException(e)
                return@withTransaction Result.failure(e)
            }
        }

        val id = database.upsertTransaction(balance)

        return@withTransaction Result.success(id)
    }
}
