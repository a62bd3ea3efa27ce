package app.template2

import app.transaction2.TransactionType2
import java.math.BigDecimal

/**
 * Template that refers to its accounts, category and subcategory by id.
 */
data class Template(
    val name: String?,
    val transactionType: TransactionType2,
    val amount: BigDecimal?,
    val accountId: Int?,
    val transferToAccountId: Int?,
    val categoryId: Int?,
    val subcategoryId: Int?,
    val note: String?,
    val orderIndex: Int,
    val id: Int
)
