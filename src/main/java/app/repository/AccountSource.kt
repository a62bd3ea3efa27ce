package app.repository

import app.account.Account
import kotlinx.coroutines.flow.Flow

/** The Compose version's account store (app.dao.AccountRepository on its database). */
interface AccountSource {
    suspend fun getAccountById(accountId: Int): Account?

    /** Unarchived accounts, archived ones too when [includeArchived], and those in [includeAccountIds]. */
    suspend fun getAccountsFiltered(includeArchived: Boolean, includeAccountIds: List<Int>): List<Account>

    /** The primary unarchived account, else the first unarchived one by order; null when none. */
    /** Every account, archived ones too. */
    suspend fun loadAccounts(): List<Account> = getAccountsFiltered(includeArchived = true, includeAccountIds = emptyList())

    suspend fun getPrimaryAccount(): Account?

    /** As [getAccountsFiltered], again whenever the accounts change. */
    fun observeAccounts(includeIds: List<Int>, includeArchived: Boolean): Flow<List<Account>>

    /** The unarchived accounts and, archived or not, the account [includeId] when not null. */
    fun getAccounts(includeId: Int?): Flow<List<Account>> = observeAccounts(listOfNotNull(includeId), false)

    /** Stores [account] (a new row when its id is 0) and returns its row id. */
    suspend fun insertAccount(account: Account): Long

    suspend fun insertAccounts(accounts: List<Account>): List<Long>

    /** The highest order index of any account, null when there are none. */
    suspend fun queryMaxOrderIndex(): Int?

    suspend fun deleteById(id: Int)
}
