package app.transaction2

import app.account.Account
import java.math.BigDecimal

/**
 * A stored transaction with its account objects: a regular one (income or expense) or a
 * transfer, whose accounts may be absent.
 */
sealed class Transaction {
    abstract val timestamp: Long
    abstract val account: Account?
    abstract val accountAmount: BigDecimal?
    abstract val mainCurrencyAmount: BigDecimal
    abstract val note: String?
    abstract val isScheduled: Boolean
    abstract val id: Int
}
