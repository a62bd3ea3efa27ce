package app.dao

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import app.account.Account
import app.data.entity.AccountEntity
import app.db.toCurrencyModel
import app.db.toDataCurrency
import app.source.AccountSource
import app.transactions3.AccountQueryTask
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class AccountRepository(
    private val database: pw.mivorio.myincome.data.local.database.AppDatabase
) : AccountSource {

    private val accountDao =
        database.accountDao()

    override suspend fun getAccountById(
        accountId: Int
    ): Account? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM accounts WHERE id = ?", 1)
        query.bindLong(1, accountId.toLong())
        val entity = CoroutinesRoom.execute(
            accountDao.db,
            false,
            CancellationSignal(),
            AccountQueryTask(accountDao, query, 0)
        ) as AccountEntity?
        return entity?.toCurrencyModel()
    }

    override suspend fun getAccountsFiltered(
        includeArchived: Boolean,
        includeAccountIds: List<Int>
    ): List<Account> {
        val builder = StringBuilder()
        // Archived accounts appear only when the first argument is 1, but any listed id appears
        // regardless. With an empty list the IN part matches nothing and the flag alone decides.
        // Unarchived rows sort first, then by orderIndex.
        builder.append("SELECT * FROM accounts WHERE (? = 1 OR isArchived = 0) OR id IN (")
        val size = includeAccountIds.size
        appendPlaceholders(builder, size)
        val sql = builder.append(") ORDER BY isArchived, orderIndex").toString()
        // There is one slot for the flag plus one per id. For 2 ids, the flag goes to slot 1 and
        // the ids to slots 2 and 3.
        val query = RoomSQLiteQuery.acquire(sql, size + 1)
        query.bindLong(1, if (includeArchived) 1L else 0L)
        var index = 2
        for (accountId in includeAccountIds) {
            query.bindLong(index, accountId.toLong())
            index++
        }
        val entities = CoroutinesRoom.execute(
            accountDao.db,
            false,
            CancellationSignal(),
            AccountQueryTask(accountDao, query, 1)
        ) as List<AccountEntity>
        return entities.map { it.toCurrencyModel() }
    }

    override suspend fun getPrimaryAccount(): Account? {
        // Picks a primary unarchived account if one exists, otherwise the unarchived account with
        // the lowest orderIndex. Returns null when every account is archived or none exist.
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM accounts WHERE isArchived = 0 ORDER BY isPrimary DESC, orderIndex LIMIT 1",
            0
        )
        val entity = CoroutinesRoom.execute(
            accountDao.db,
            false,
            CancellationSignal(),
            AccountQueryTask(accountDao, query, 3)
        ) as AccountEntity?
        return entity?.toCurrencyModel()
    }

    override fun observeAccounts(
        includeIds: List<Int>,
        includeArchived: Boolean
    ): Flow<List<Account>> {
        val builder = StringBuilder()
        builder.append("SELECT * FROM accounts WHERE (? = 1 OR isArchived = 0) OR id IN (")
        val size = includeIds.size
        appendPlaceholders(builder, size)
        val sql = builder.append(") ORDER BY isArchived, orderIndex").toString()
        // Same argument layout as getAccountsFiltered: the flag first, then ids from slot 2.
        val query = RoomSQLiteQuery.acquire(sql, size + 1)
        query.bindLong(1, if (includeArchived) 1L else 0L)
        var index = 2
        for (accountId in includeIds) {
            query.bindLong(index, accountId.toLong())
            index++
        }
        // Re-emits on every change to the accounts table, converting each list to Account.
        return CoroutinesRoom.createFlow(
            accountDao.db,
            false,
            arrayOf("accounts"),
            AccountQueryTask(accountDao, query, 5)
        ).map { accounts ->
            (accounts as List<AccountEntity>).map { it.toCurrencyModel() }
        }
    }

    override suspend fun insertAccount(account: Account): Long {
        // One account goes in and one row id comes out, so first() is its id.
        return accountDao.insertAccounts(account.toDataCurrency()).first()
    }

    override suspend fun insertAccounts(accounts: List<Account>): List<Long> {
        return accountDao.insertAccounts(*accounts.map { it.toDataCurrency() }.toTypedArray())
    }
}
