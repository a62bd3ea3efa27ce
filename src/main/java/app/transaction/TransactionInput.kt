/*
 * Bundles the fields describing one transaction, keeping the amount as unparsed text and leaving
 * exchange rate, accounts, category, subcategory and note nullable so each can be left unset.
 */
package app.transaction

import app.transaction2.TransactionType2
import java.math.BigDecimal
import java.time.LocalDateTime

public data class TransactionInput(
  public val transactionType: TransactionType2,
  public val dateTime: LocalDateTime,
  public val isScheduled: Boolean,
  public val amount: String,
  public val exchangeRate: BigDecimal?,
  public val accountId: Int?,
  public val transferToAccountId: Int?,
  public val categoryId: Int?,
  public val subcategoryId: Int?,
  public val note: String?,
) {
  /**
   * Prints under the short name Input, listing every property in declaration order, including
   * note.
   */
  override fun toString(): String =
    "Input(transactionType=$transactionType, dateTime=$dateTime, isScheduled=$isScheduled, " +
      "amount=$amount, exchangeRate=$exchangeRate, accountId=$accountId, " +
      "transferToAccountId=$transferToAccountId, categoryId=$categoryId, " +
      "subcategoryId=$subcategoryId, note=$note)"
}
