/*
 * Wraps an Account as a TransactionSource that prints as Regular(account=...).
 */
package app.transaction

import app.account.Account

public data class RegularTransactionSource(val account: Account) : TransactionSource() {
  override fun toString(): String = "Regular(account=$account)"
}
