/*
 * Immutable row data for one account in a list, with its balance held as text.
 */
package app.ui.model

import app.currency.Currency
import app.model.IconStyle

data class AccountListItem(
	val name: String,
	val iconStyle: IconStyle,
	val balance: String,
	val currency: Currency,
	val isPrimary: Boolean,
	val isArchived: Boolean,
	val accountId: Int,
)
