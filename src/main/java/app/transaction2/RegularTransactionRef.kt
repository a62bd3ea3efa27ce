/*
 * Flat form of a regular transaction that refers to its account, category and subcategory by
 * integer id instead of holding the objects, and extends Balance. As a data class, it gets value
 * equality, hashing and copy over all constructor fields. Only toString is replaced, and it prints
 * the same layout as RegularTransaction.
 */
package app.transaction2

import app.transaction2.RegularTransaction.TransactionType
import java.math.BigDecimal

data class RegularTransactionRef(
    val type: TransactionType,
    override val timestamp: Long,
    override val mainCurrencyAmount: BigDecimal,
    override val accountId: Int,
    val accountAmount: BigDecimal,
    val categoryId: Int,
    val subcategoryId: Int?,
    val note: String?,
    override val isScheduled: Boolean,
    val recurringTransactionId: Int?,
    override val id: Int
) : Balance() {

    override fun toString(): String {
        return "Regular(type=$type, timestamp=$timestamp, mainCurrencyAmount=$mainCurrencyAmount, " +
                "accountId=$accountId, accountAmount=$accountAmount, categoryId=$categoryId, " +
                "subcategoryId=$subcategoryId, note=$note, isScheduled=$isScheduled, " +
                "recurringTransactionId=$recurringTransactionId, id=$id)"
    }
}
