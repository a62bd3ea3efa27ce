/*
 * Room access to the transactions table: writes, lookups by id, account and date-range queries,
 * earliest date and note suggestions. The Flow variants re-emit whenever the table changes, and
 * the suspend variants read once. None of these statements touch account balances;
 * TransactionRepository adjusts those around insert, update and delete.
 */
package pw.mivorio.myincome.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import androidx.room.Transaction as RoomTransaction
import kotlinx.coroutines.flow.Flow
import pw.mivorio.myincome.data.entities.Transaction
import pw.mivorio.myincome.data.entities.TransactionType
import pw.mivorio.myincome.database.relation.TransactionDetails
import java.util.Date

@Dao
interface TransactionDao {

    @Insert
    suspend fun insert(transaction: Transaction): Long

    @Delete
    suspend fun delete(transaction: Transaction)

    @Update
    suspend fun update(transaction: Transaction)

    @Query("DELETE FROM transactions WHERE transactionId = :transactionId")
    suspend fun deleteById(transactionId: Int)

    /**
     * Null when no row has the id.
     */
    @Query("SELECT * FROM transactions WHERE transactionId = :transactionId")
    suspend fun getTransaction(transactionId: Int): Transaction?

    @RoomTransaction
    @Query("SELECT * FROM transactions WHERE transactionId = :transactionId")
    suspend fun getTransactionDetails(transactionId: Int): TransactionDetails?

    @Query("SELECT * FROM transactions ORDER BY date DESC")
    suspend fun getTransactions(): List<Transaction>

    /**
     * Transactions from or to any of the accounts, dated within [from, to].
     */
    @Query(
        "SELECT * FROM transactions WHERE (accountId IN (:accountIds) OR transferToAccountId IN (:accountIds)) " +
                "AND date BETWEEN :from AND :to ORDER BY date DESC"
    )
    /**
     * Matches both ends of a transfer. A transfer from account 3 to account 5 is returned for
     * accountIds [5]. BETWEEN includes both from and to.
     */
    suspend fun getTransactions(accountIds: List<Int>, from: Date, to: Date): List<Transaction>

    @Query(
        "SELECT * FROM transactions WHERE (accountId IN (:accountIds) OR transferToAccountId IN (:accountIds)) " +
                "AND date BETWEEN :from AND :to ORDER BY date DESC"
    )
    /**
     * The same query as the suspend overload, delivered as a Flow that re-emits on changes.
     */
    fun transactionsFor(accountIds: List<Int>, from: Date, to: Date): Flow<List<Transaction>>

    @Query(
        "SELECT * FROM transactions WHERE accountId IN (:accountIds) OR transferToAccountId IN (:accountIds) " +
                "ORDER BY date"
    )
    /**
     * No date bound, and sorted oldest first, unlike the dated queries.
     */
    suspend fun getTransactionsByAccountIds(accountIds: List<Int>): List<Transaction>

    /**
     * Marked as a Room transaction so the account, category and subcategory lookups see the same
     * data as the main query.
     */
    @RoomTransaction
    @Query("SELECT * FROM transactions WHERE date BETWEEN :from AND :to ORDER BY date DESC")
    fun getTransactionsBetween(from: Date, to: Date): Flow<List<TransactionDetails>>

    @Query("SELECT * FROM transactions WHERE type = :type AND date BETWEEN :from AND :to ORDER BY date DESC")
    fun getTransactionsBetween(type: TransactionType, from: Date, to: Date): Flow<List<Transaction>>

    /**
     * With since null, date >= NULL is never true in SQL, so no rows come back.
     */
    @Query("SELECT * FROM transactions WHERE type = :type AND date >= :since ORDER BY date DESC")
    suspend fun getTransactionsSince(type: TransactionType, since: Date?): List<Transaction>

    /**
     * Scheduled rows sorted oldest first.
     */
    @Query("SELECT * FROM transactions WHERE isScheduled = 1 ORDER BY date")
    suspend fun getScheduled(): List<Transaction>

    /**
     * Null when the table is empty. transactionDates below runs the same query as a Flow.
     */
    @Query("SELECT MIN(date) FROM transactions")
    suspend fun getEarliestDate(): Date?

    @Query("SELECT MIN(date) FROM transactions")
    fun getFirstTransactionDate(): Flow<Date?>

    @Query("SELECT MIN(date) FROM transactions")
    fun transactionDates(): Flow<Date?>

    /**
     * Distinct non-blank notes, most recent first.
     */
    @Query("SELECT note FROM transactions WHERE note IS NOT NULL AND note != '' GROUP BY note ORDER BY MAX(date) DESC")
    suspend fun getAllNotes(): List<String>

    @Query(
        "SELECT note FROM transactions WHERE categoryId = :categoryId AND note IS NOT NULL AND note != '' " +
                "GROUP BY note ORDER BY MAX(date) DESC"
    )
    /**
     * Example: "Lunch" on day 1 and day 5 and "Taxi" on day 3 give ["Lunch", "Taxi"], because each
     * note ranks by its latest date.
     */
    suspend fun getNotesByCategory(categoryId: Int): List<String>
}
