/*
 * Holds one account's values as a data class with read-only properties, including BigDecimal
 * balance and creditLimit and an integer id.
 */
package app.account

import app.currency.Currency
import app.model.IconStyle
import java.math.BigDecimal

data class Account(
  val type: AccountType,
  val name: String,
  val details: String?,
  val iconStyle: IconStyle,
  val currency: Currency,
  val balance: BigDecimal,
  val creditLimit: BigDecimal,
  val isPrimary: Boolean,
  val isArchived: Boolean,
  val includeBalance: Boolean,
  val orderIndex: Int,
  val id: Int,
)
