/*
 * Converts between Account domain models and the accounts DAO's storage rows: account reads map
 * results through toCurrencyModel, and inserts map accounts through toDataCurrency first. The max
 * order index and delete-by-id calls go straight to the DAO with no conversion. observeAccounts
 * converts every list the DAO flow emits, so observers only see domain Accounts.
 */
package app.dao

import app.account.Account
import app.repository.AccountSource
import app.db.toCurrencyModel
import app.db.toDataCurrency
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class AccountRepository(
    private val database: pw.mivorio.myincome.data.local.database.AppDatabase
) : AccountSource {

    // The database declares its accounts DAO as getBudgetDao. Public so IndexedForEachAction can
    // reach it.
    val accountDao =
        database.getBudgetDao()

    override suspend fun getAccountById(
        accountId: Int
    ): Account? {
        // A missing row yields null, because the safe call skips the conversion.
        return accountDao.getAccountById(accountId)?.toCurrencyModel()
    }

    override suspend fun getAccountsFiltered(
        includeArchived: Boolean,
        includeAccountIds: List<Int>
    ): List<Account> {
        return accountDao.getAccountsFiltered(includeArchived, includeAccountIds)
            .map { it.toCurrencyModel() }
    }

    override suspend fun getPrimaryAccount(): Account? {
        return accountDao.getPrimaryAccount()?.toCurrencyModel()
    }

    override fun observeAccounts(
        includeIds: List<Int>,
        includeArchived: Boolean
    ): Flow<List<Account>> {
        // The outer map transforms each Flow emission. The inner map converts every row in that
        // emitted list.
        return accountDao.observeAccounts(includeIds, includeArchived).map { accounts ->
            accounts.map { it.toCurrencyModel() }
        }
    }

    override suspend fun insertAccount(account: Account): Long {
        // Passes one converted account to the vararg insert and returns the first id from the
        // result.
        return accountDao.insertAccounts(account.toDataCurrency()).first()
    }

    override suspend fun insertAccounts(accounts: List<Account>): List<Long> {
        // The spread operator turns the converted list into vararg arguments. An empty list passes
        // no entities.
        return accountDao.insertAccounts(*accounts.map { it.toDataCurrency() }.toTypedArray())
    }

    override suspend fun queryMaxOrderIndex(): Int? {
        return accountDao.getMaxOrderIndex()
    }

    override suspend fun deleteById(id: Int) {
        accountDao.deleteById(id)
    }
}
