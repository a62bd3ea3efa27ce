/*
 * Represents a move of money between two accounts, with an amount for each side and one
 * main-currency amount for the whole transfer. Either account and its amount may be null, and
 * equality and hashing treat null as an ordinary value to compare. All fields are read-only, so
 * withMainCurrencyAmount returns a new instance and carries every other field over.
 */
package app.transaction2

import app.account.Account
import java.math.BigDecimal

class TransferTransaction(
    override val timestamp: Long,
    override val account: Account?,
    override val accountAmount: BigDecimal?,
    val toAccount: Account?,
    val toAccountAmount: BigDecimal?,
    override val mainCurrencyAmount: BigDecimal,
    override val note: String?,
    override val isScheduled: Boolean,
    val recurringTransactionId: Int?,
    override val id: Int
) : Transaction() {

    /**
     * For example, a transfer with mainCurrencyAmount 10 given 12.50 returns a copy that matches
     * the original in every field but that one, keeps the same id, and leaves the original
     * unchanged.
     */
    fun withMainCurrencyAmount(mainCurrencyAmount: BigDecimal) = TransferTransaction(
        timestamp = timestamp,
        account = account,
        accountAmount = accountAmount,
        toAccount = toAccount,
        toAccountAmount = toAccountAmount,
        mainCurrencyAmount = mainCurrencyAmount,
        note = note,
        isScheduled = isScheduled,
        recurringTransactionId = recurringTransactionId,
        id = id
    )

    /**
     * Each side is compared only with its own counterpart, so two transfers whose accounts are
     * swapped are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransferTransaction) return false

        if (timestamp != other.timestamp) return false
        if (account != other.account) return false
        if (accountAmount != other.accountAmount) return false
        if (toAccount != other.toAccount) return false
        if (toAccountAmount != other.toAccountAmount) return false
        if (mainCurrencyAmount != other.mainCurrencyAmount) return false
        if (note != other.note) return false
        if (isScheduled != other.isScheduled) return false
        if (recurringTransactionId != other.recurringTransactionId) return false
        if (id != other.id) return false

        return true
    }

    /**
     * A null account or amount adds 0 to the hash, so a transfer with one side missing still
     * hashes in line with equals.
     */
    override fun hashCode(): Int {
        var result = timestamp.hashCode()
        result = 31 * result + (account?.hashCode() ?: 0)
        result = 31 * result + (accountAmount?.hashCode() ?: 0)
        result = 31 * result + (toAccount?.hashCode() ?: 0)
        result = 31 * result + (toAccountAmount?.hashCode() ?: 0)
        result = 31 * result + mainCurrencyAmount.hashCode()
        result = 31 * result + (note?.hashCode() ?: 0)
        result = 31 * result + isScheduled.hashCode()
        result = 31 * result + (recurringTransactionId?.hashCode() ?: 0)
        result = 31 * result + id.hashCode()
        return result
    }

    override fun toString(): String {
        return "Transfer(timestamp=$timestamp, account=$account, accountAmount=$accountAmount, toAccount=$toAccount, " +
                "toAccountAmount=$toAccountAmount, mainCurrencyAmount=$mainCurrencyAmount, note=$note, " +
                "isScheduled=$isScheduled, recurringTransactionId=$recurringTransactionId, id=$id)"
    }
}
