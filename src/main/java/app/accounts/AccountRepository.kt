/*
 * Deletes an account along with every row that refers to it, then repairs the balance inclusion
 * flags of the accounts that remain. All steps run in one transaction from the runner, and a throw
 * in any step reaches the caller as a failed Result rather than as an exception.
 */
package app.accounts

import app.runner.TransactionRunner
import app.repository.AccountSource
import app.repository.GroupStore
import app.repository.RecurrenceDataSource
import app.repository.SourceStore
import com.google.firebase.crashlytics.FirebaseCrashlytics

/** Clears every reference to an account id inside one database transaction. */
class AccountRepository(
    private val transactionRunner: TransactionRunner,
    private val accountDao: AccountSource,
    private val sourceDao: SourceStore,
    private val rowDao: RecurrenceDataSource,
    private val groupDao: GroupStore,
) {

    suspend fun deleteAccount(accountId: Int): Result<Boolean> =
        try {
            transactionRunner.withTransaction {
                removeAccountFromBudgets(accountId)
                sourceDao.deleteByAccountId(accountId)
                deleteRecurringTransactionsOf(accountId)
                accountDao.deleteById(accountId)
                // This runs after the account row is deleted, so the deleted account cannot be the
                // one that still counts as included.
                includeAllIfNoneIncluded()
                Result.success(true)
            }
        } catch (e: Exception) {
            // Any exception from the block or from the runner is recorded and wrapped in
            // Result.failure; a successful run always carries true.
            FirebaseCrashlytics.getInstance().recordException(e)
            Result.failure(e)
        }

    private suspend fun deleteRecurringTransactionsOf(accountId: Int) {
        val scheduledTransactions = rowDao.getAllRecurringTransactions()
        scheduledTransactions.filter {
            // An account can be the owner or the transfer target, so matching only accountId would
            // leave transfers into the deleted account behind.
            it.accountId == accountId || it.transferToAccountId == accountId
        }.forEach { rowDao.deleteRecurringTransaction(it.id) }
    }

    private suspend fun removeAccountFromBudgets(accountId: Int) {
        val budgets = groupDao.loadAll()
        val updatedBudgets = budgets.mapNotNull { budget ->
            if (budget.accountFilters.contains(accountId)) {
                budget.copy(accountFilters = budget.accountFilters - accountId)
            } else {
                null
            }
        }
        // Only budgets whose filter held the id are written back; for example, filters [3, 5] with
        // id 5 become [3]. If nothing changed, nothing is written.
        if (updatedBudgets.isNotEmpty()) {
            groupDao.insertAll(ArrayList(updatedBudgets))
        }
    }

    /** If no account is counted in the balance any more, all accounts are included again. */
    private suspend fun includeAllIfNoneIncluded() {
        val accounts = accountDao.getAccountsFiltered(includeArchived = true, includeAccountIds = emptyList())
        val stillHasAccountInAnalytics = accounts.any { it.includeBalance }
        if (stillHasAccountInAnalytics) return

        accountDao.insertAccounts(
            accounts.map { it.copy(includeBalance = true) },
        )
    }
}
