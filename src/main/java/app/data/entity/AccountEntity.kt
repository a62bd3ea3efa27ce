/*
 * Defines the Room row for an account in the accounts table; BigDecimal money fields such as
 * balance and creditLimit can be stored by Room only through a type converter.
 */
package app.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.account.AccountType
import java.math.BigDecimal

@Entity(tableName = "accounts")
data class AccountEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    val name: String,
    val details: String?,
    val type: AccountType,
    val currencyCode: String,
    val balance: BigDecimal,
    val creditLimit: BigDecimal,
    val icon: String,
    val color: String,
    val isPrimary: Boolean,
    val isArchived: Boolean,
    val includeBalance: Boolean,
    val orderIndex: Int
)
