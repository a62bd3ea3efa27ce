/*
 * Room access to recurring_transactions: insert and update, two full listings, lookup by id and
 * delete by id.
 */
package pw.mivorio.myincome.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import pw.mivorio.myincome.data.entities.RecurringTransaction

@Dao
interface RecurringTransactionDao {

    /**
     * Returns the generated recurringTransactionId.
     */
    @Insert
    suspend fun insert(recurringTransaction: RecurringTransaction): Long

    @Update
    suspend fun update(recurringTransaction: RecurringTransaction)

    /**
     * No ORDER BY, so the row order is whatever SQLite returns.
     */
    @Query("SELECT * FROM recurring_transactions")
    suspend fun getAll(): List<RecurringTransaction>

    /**
     * scheduledDate is the column behind the entity's date field, so the row due soonest comes
     * first.
     */
    @Query("SELECT * FROM recurring_transactions ORDER BY scheduledDate")
    suspend fun getRecurringTransactions(): List<RecurringTransaction>

    /**
     * Null when no row has the id.
     */
    @Query("SELECT * FROM recurring_transactions WHERE recurringTransactionId = :recurringTransactionId")
    suspend fun getRecurringTransaction(recurringTransactionId: Int): RecurringTransaction?

    @Query("DELETE FROM recurring_transactions WHERE recurringTransactionId = :recurringTransactionId")
    suspend fun deleteById(recurringTransactionId: Int)
}
