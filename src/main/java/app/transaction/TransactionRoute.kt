/*
 * A navigation argument whose eight properties all default to null, so TransactionRoute() is valid
 * and any subset can be supplied.
 */
package app.transaction

import kotlinx.serialization.Serializable

@Serializable
public data class TransactionRoute(
  val transactionId: Int? = null,
  val transactionType: String? = null,
  val date: String? = null,
  val accountId: Int? = null,
  val transferToAccountId: Int? = null,
  val categoryId: Int? = null,
  val subcategoryId: Int? = null,
  val recurringTransactionId: Int? = null,
)
