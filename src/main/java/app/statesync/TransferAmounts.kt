/*
 * Holds optional source and destination amounts plus a required main-currency amount.
 */
package app.statesync

import java.math.BigDecimal

public data class TransferAmounts(
    val sourceAmount: BigDecimal?,
    val destinationAmount: BigDecimal?,
    val mainCurrencyAmount: BigDecimal,
)
