package pw.mivorio.myincome.data.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import pw.mivorio.myincome.data.model.Currency
import java.math.BigDecimal

/**
 * A row of accounts (schema after Migration15To16). Amounts and rates are kept as text.
 */
@Entity(tableName = "accounts")
data class Account(
    val name: String,
    val balance: BigDecimal,
    val exchangeRate: BigDecimal,
    val currency: Currency,
    val annualReturn: BigDecimal?,
    val icon: String,
    val color: String,
    val isPrimary: Boolean,
    val isArchived: Boolean,
    val includeBalance: Boolean,
    val orderIndex: Int,
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "accountId")
    val id: Int = 0
) {
    /** The primary account is the one a new transaction starts with. */
    val default: Boolean
        get() = isPrimary

    /** An account that is not archived. */
    val activated: Boolean
        get() = !isArchived
}
