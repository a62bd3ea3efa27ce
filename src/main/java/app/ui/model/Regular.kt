/*
 * An immutable TransactionItem that holds a category, an account with their IconStyles and an
 * optional subcategory. It carries amounts as text, plus an optional time and note.
 */
package app.ui.model

import app.model.IconStyle
import app.transaction2.RegularTransaction.TransactionType
import java.time.LocalTime

data class Regular(
	val type: TransactionType,
	val categoryName: String,
	val categoryIconStyle: IconStyle,
	val subcategoryName: String?,
	val subcategoryIconStyle: IconStyle?,
	val accountName: String,
	val accountIconStyle: IconStyle,
	val amount: String,
	val secondaryAmount: String?,
	val time: LocalTime?,
	val note: String?,
	override val isScheduled: Boolean,
	override val id: Int,
) : TransactionItem()
