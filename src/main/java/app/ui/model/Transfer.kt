/*
 * An immutable TransactionItem for a transfer, where either account's name and icon may be null.
 * Amounts are text, and the time and note are optional.
 */
package app.ui.model

import app.model.IconStyle
import java.time.LocalTime

data class Transfer(
	val sourceAccountName: String?,
	val sourceAccountIconStyle: IconStyle?,
	val destinationAccountName: String?,
	val destinationAccountIconStyle: IconStyle?,
	val amount: String,
	val secondaryAmount: String?,
	val time: LocalTime?,
	val note: String?,
	override val isScheduled: Boolean,
	override val id: Int,
) : TransactionItem()
