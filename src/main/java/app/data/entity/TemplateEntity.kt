/*
 * Room row for a reusable transaction template. Every field except id, type and orderIndex is
 * nullable, so a template may leave name, amount, accounts, category and note unset.
 */
package app.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.transaction2.TransactionType2
import java.math.BigDecimal

@Entity(tableName = "templates")
data class TemplateEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    val name: String?,
    val type: TransactionType2,
    val amount: BigDecimal?,
    val accountId: Int?,
    val transferToAccountId: Int?,
    val categoryId: Int?,
    val subcategoryId: Int?,
    val note: String?,
    val orderIndex: Int,
)
