/*
 * Defines the Room row for a recurring transaction: amount, source account, optional category,
 * subcategory, transfer target and note, a repeat rule built from period and interval, an end rule
 * with an optional date or count, and a scheduled date with finished count and date.
 */
package app.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.recurring.EndType
import app.recurring.RepeatPeriod
import app.transaction2.TransactionType2
import java.math.BigDecimal
import java.time.LocalDate

@Entity(tableName = "recurring_transactions")
data class RecurringTransactionEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    val transactionType: TransactionType2,
    val amount: BigDecimal,
    val accountId: Int,
    val categoryId: Int?,
    val subcategoryId: Int?,
    val transferToAccountId: Int?,
    val note: String?,
    val repeatPeriod: RepeatPeriod,
    val repeatInterval: Int,
    val endType: EndType,
    val endDate: LocalDate?,
    val endCount: Int?,
    val autoConfirmation: Boolean,
    val scheduledDate: LocalDate,
    val finishedCount: Int,
    val finishedDate: LocalDate?,
    val orderIndex: Int
)
