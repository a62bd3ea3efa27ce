/*
 * Holds one income or expense entry with the full Account, Category and optional Subcategory
 * objects, plus its amount in the account's currency and in the main currency. Equality and
 * hashing compare every field, including id, by value. BigDecimal equality also compares scale, so
 * amounts of 1.0 and 1.00 make two transactions unequal.
 */
package app.transaction2

import app.account.Account
import app.category.Category
import app.category.Subcategory
import java.math.BigDecimal

class RegularTransaction(
    val type: TransactionType,
    override val timestamp: Long,
    override val account: Account,
    override val accountAmount: BigDecimal,
    override val mainCurrencyAmount: BigDecimal,
    val category: Category,
    val subcategory: Subcategory?,
    override val note: String?,
    override val isScheduled: Boolean,
    val recurringTransactionId: Int?,
    override val id: Int,
) : Transaction() {

    /**
     * Only another RegularTransaction can be equal. A RegularTransactionRef holding the same
     * values is never equal, because it is a different type.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RegularTransaction) return false

        if (type != other.type) return false
        if (timestamp != other.timestamp) return false
        if (account != other.account) return false
        if (accountAmount != other.accountAmount) return false
        if (mainCurrencyAmount != other.mainCurrencyAmount) return false
        if (category != other.category) return false
        if (subcategory != other.subcategory) return false
        if (note != other.note) return false
        if (isScheduled != other.isScheduled) return false
        if (recurringTransactionId != other.recurringTransactionId) return false
        if (id != other.id) return false

        return true
    }

    /**
     * Combines every field in the same order equals checks them, using the 31-multiplier scheme.
     * Nullable fields add 0 when they are null, so equal objects always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + account.hashCode()
        result = 31 * result + accountAmount.hashCode()
        result = 31 * result + mainCurrencyAmount.hashCode()
        result = 31 * result + category.hashCode()
        result = 31 * result + (subcategory?.hashCode() ?: 0)
        result = 31 * result + (note?.hashCode() ?: 0)
        result = 31 * result + isScheduled.hashCode()
        result = 31 * result + (recurringTransactionId?.hashCode() ?: 0)
        result = 31 * result + id.hashCode()
        return result
    }

    /**
     * The text starts with Regular, the same prefix that RegularTransactionRef and
     * RegularAccountTransaction print, so the string alone does not tell these classes apart.
     */
    override fun toString(): String {
     return "Regular(type=$type, timestamp=$timestamp, account=$account, accountAmount=$accountAmount, " +
             "mainCurrencyAmount=$mainCurrencyAmount, category=$category, subcategory=$subcategory, note=$note, " +
             "isScheduled=$isScheduled, recurringTransactionId=$recurringTransactionId, id=$id)"
    }

    /** A regular transaction is income or expense (a transfer is a TransferTransaction). */
    enum class TransactionType {
        INCOME,
        EXPENSE,
    }
}
