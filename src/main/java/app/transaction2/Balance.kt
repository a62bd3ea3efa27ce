package app.transaction2

import java.math.BigDecimal

/** A stored transaction by its ids: a regular one or a transfer. */
sealed class Balance {
    abstract val timestamp: Long
    abstract val mainCurrencyAmount: BigDecimal
    abstract val accountId: Int?
    abstract val isScheduled: Boolean
    abstract val id: Int
}
