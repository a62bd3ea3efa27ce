package pw.mivorio.myincome.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow
import pw.mivorio.myincome.data.entities.Account
import pw.mivorio.myincome.data.model.Currency
import java.math.BigDecimal

@Dao
interface AccountDao {

    @Query("SELECT * FROM accounts ORDER BY orderIndex")
    fun accounts(): Flow<List<Account>>

    @Query("SELECT * FROM accounts ORDER BY orderIndex")
    suspend fun getAccounts(): List<Account>

    @Query("SELECT * FROM accounts ORDER BY orderIndex")
    suspend fun getAll(): List<Account>

    @Query("SELECT * FROM accounts")
    suspend fun getAllAccounts(): List<Account>

    @Query("SELECT * FROM accounts WHERE isArchived = 0 ORDER BY orderIndex")
    suspend fun getNotArchivedAccounts(): List<Account>

    /**
     * Accounts whose balance counts in totals: not archived and includeBalance set.
     */
    @Query("SELECT * FROM accounts WHERE isArchived = 0 AND includeBalance = 1 ORDER BY orderIndex")
    suspend fun getVisibleAccounts(): List<Account>

    @Query("SELECT * FROM accounts WHERE accountId = :accountId")
    suspend fun getAccount(accountId: Int): Account

    @Query("SELECT * FROM accounts WHERE accountId = :accountId")
    suspend fun findById(accountId: Int): Account

    @Query("SELECT currency FROM accounts WHERE accountId = :accountId")
    suspend fun getCurrency(accountId: Int): Currency

    @Query("SELECT COUNT(*) FROM accounts")
    suspend fun count(): Int

    /**
     * The position (orderIndex) a new account takes: one past the last, or null when there are no
     * accounts.
     */
    @Query("SELECT MAX(orderIndex) + 1 FROM accounts")
    suspend fun getNextOrderIndex(): Int?

    /**
     * Transactions that move money from or to the account.
     */
    @Query("SELECT COUNT(*) FROM transactions WHERE accountId = :accountId OR transferToAccountId = :accountId")
    suspend fun getTransactionsCount(accountId: Int): Int

    /**
     * True while the account is the primary one (the account details' primary button shows it).
     */
    @Query("SELECT EXISTS(SELECT 1 FROM accounts WHERE accountId = :accountId AND isPrimary = 1)")
    fun isPrimaryAccount(accountId: Int): Flow<Boolean>

    @Query("UPDATE accounts SET balance = :balance WHERE accountId = :accountId")
    suspend fun updateBalance(accountId: Int, balance: BigDecimal)

    @Query("UPDATE accounts SET exchangeRate = :exchangeRate WHERE accountId = :accountId")
    suspend fun updateExchangeRate(exchangeRate: String, accountId: Int)

    @Query("UPDATE accounts SET currency = :currency")
    suspend fun changeCurrency(currency: Currency)

    @Insert
    suspend fun insert(account: Account): Long

    @Update
    suspend fun update(account: Account)

    @Delete
    suspend fun delete(account: Account)
}
