package pw.mivorio.myincome.data.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.math.BigDecimal
import java.util.Date

/**
 * A row of recurring_transactions (schema after Migration19To20). date is the next due date.
 */
@Entity(tableName = "recurring_transactions")
data class RecurringTransaction(
    val type: TransactionType,
    val amount: BigDecimal,
    @ColumnInfo(name = "scheduledDate")
    val date: Date,
    val period: Frequency,
    val accountId: Int,
    val transferToAccountId: Int?,
    val categoryId: Int?,
    val subcategoryId: Int?,
    val note: String?,
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "recurringTransactionId")
    val id: Int = 0
)
