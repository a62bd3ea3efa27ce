package app.data.entity

import app.transaction2.TransactionType2
import java.math.BigDecimal

/**
 * Only id, type and orderIndex are required; every other field may be left unset.
 */
data class TemplateEntity(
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
