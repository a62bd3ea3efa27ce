/*
 * Carries a loaded conversion state: transaction type, exchange rate, base money and secondary
 * money.
 */
package app.ui2

import app.money.Money
import app.transaction2.TransactionType2
import java.math.BigDecimal

data class Loaded(
    val transactionType: TransactionType2,
    val exchangeRate: BigDecimal,
    val baseMoney: Money,
    val secondaryMoney: Money
) : ConversionUiState()
