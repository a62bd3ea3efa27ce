package pw.mivorio.myincome.data.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.math.BigDecimal
import java.util.Date

/**
 * A row of transactions (schema after Migration18To19). exchangeRate converts amount from the
 * account's currency into the transfer account's (or the main) currency.
 */
@Entity(tableName = "transactions")
data class Transaction(
    val type: TransactionType,
    val amount: BigDecimal,
    val exchangeRate: BigDecimal,
    val date: Date,
    val note: String?,
    val isScheduled: Boolean,
    val accountId: Int,
    val categoryId: Int?,
    val subcategoryId: Int?,
    val transferToAccountId: Int?,
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "transactionId")
    val id: Int = 0
) {
    /**
     * A scheduled (future) transaction is left out of totals until it is applied.
     */
    val excluded: Boolean
        get() = isScheduled

    /**
     * The amount in the other currency: exchangeRate is how many units of the amount's currency
     * make one unit of the other, so the amount is divided by it (two places, half up).
     */
    fun convertedAmount(): BigDecimal = amount.divide(exchangeRate, 2, java.math.RoundingMode.HALF_UP)

    /**
     * The amount in the main currency, as totals add it up: [convertedAmount].
     */
    @Ignore
    fun amount(): BigDecimal = convertedAmount()
}
