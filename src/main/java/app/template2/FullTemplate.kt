package app.template2

import app.account.Account
import app.category.Category
import app.category.Subcategory
import app.transaction2.TransactionType2
import java.math.BigDecimal

/**
 * Template with its account, transfer account, category and subcategory objects.
 */
data class FullTemplate(
    val name: String?,
    val transactionType: TransactionType2,
    val amount: BigDecimal?,
    val account: Account?,
    val transferToAccount: Account?,
    val category: Category?,
    val subcategory: Subcategory?,
    val note: String?,
    val orderIndex: Int,
    val id: Int
)
