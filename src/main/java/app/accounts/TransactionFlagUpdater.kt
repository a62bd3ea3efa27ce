package app.accounts

import app.repository.AccountSource

class TransactionFlagUpdater(private val repository: AccountSource) {
    /**
     * Always returns true. Calling it twice with the same id sets the flag, then clears it.
     */
    suspend fun flagAccountTransactions(accountId: Int): Boolean {
        val oldAccounts = repository.getAccountsFiltered(includeArchived = true, includeAccountIds = emptyList())

        // Only the target account may carry the flag: it is toggled there and cleared everywhere else
        val updatedAccounts = oldAccounts.map { account ->
            account.copy(isPrimary = account.id == accountId && !account.isPrimary)
        }
        repository.insertAccounts(updatedAccounts)
        return true
    }
}
