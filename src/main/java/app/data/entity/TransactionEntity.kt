/*
 * Room row for one transaction, storing its amount in the main currency plus optional amounts for
 * the source and destination accounts.
 */
package app.data.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import app.transaction2.TransactionType2
import java.math.BigDecimal

/**
 * Indexing timestamp lets SQLite find or order rows by time without scanning the whole table.
 */
@Entity(tableName = "transactions", indices = [Index("timestamp")])
data class TransactionEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    val timestamp: Long,
    val type: TransactionType2,
    val mainCurrencyAmount: BigDecimal,
    val accountId: Int?,
    val accountAmount: BigDecimal?,
    val toAccountId: Int?,
    val toAccountAmount: BigDecimal?,
    val note: String?,
    val isScheduled: Boolean,
    val categoryId: Int?,
    val subcategoryId: Int?,
    val recurringTransactionId: Int?,
)
