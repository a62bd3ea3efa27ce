/*
 * Carries the same values as RecurringTransaction, but holds the account, category, subcategory
 * and transfer-target account as objects instead of ids; the category, subcategory and transfer
 * account may be null.
 */
package app.recurring

import app.account.Account
import app.category.Category
import app.category.Subcategory
import app.transaction2.TransactionType2
import java.math.BigDecimal
import java.time.LocalDate

data class FullRecurringTransaction(
	val transactionType: TransactionType2,
	val amount: BigDecimal,
	val account: Account,
	val category: Category?,
	val subcategory: Subcategory?,
	val transferToAccount: Account?,
	val note: String?,
	val repeatPeriod: RepeatPeriod,
	val repeatInterval: Int,
	val endType: EndType,
	val endDate: LocalDate?,
	val endCount: Int?,
	val autoConfirmation: Boolean,
	val scheduledDate: LocalDate,
	val finishedCount: Int,
	val orderIndex: Int,
	val finishedDate: LocalDate?,
	val id: Int
)
