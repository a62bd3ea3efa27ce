/*
 * Id-based flat form of a transfer that extends Balance, with nullable source and destination
 * account ids and amounts. As a data class, it compares and hashes by all constructor fields. The
 * custom toString only fixes the printed layout to match TransferTransaction.
 */
package app.transaction2

import java.math.BigDecimal

data class TransferTransactionRef(
    override val timestamp: Long,
    override val mainCurrencyAmount: BigDecimal,
    override val accountId: Int?,
    val accountAmount: BigDecimal?,
    val toAccountId: Int?,
    val toAccountAmount: BigDecimal?,
    val note: String?,
    override val isScheduled: Boolean,
    val recurringTransactionId: Int?,
    override val id: Int
): Balance() {

    override fun toString(): String {
        return "Transfer(timestamp=$timestamp, mainCurrencyAmount=$mainCurrencyAmount, accountId=$accountId, " +
                "accountAmount=$accountAmount, toAccountId=$toAccountId, toAccountAmount=$toAccountAmount, " +
                "note=$note, isScheduled=$isScheduled, recurringTransactionId=$recurringTransactionId, id=$id)"
    }
}
