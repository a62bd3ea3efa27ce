package app.recurring

import app.transaction2.TransactionType2
import java.math.BigDecimal
import java.time.LocalDate

/**
 * Refers to the account, category, subcategory and transfer account by id only;
 * FullRecurringTransaction carries the same data with objects.
 */
data class RecurringTransaction(
	val transactionType: TransactionType2,
	val amount: BigDecimal,
	val accountId: Int,
	val categoryId: Int?,
	val subcategoryId: Int?,
	val transferToAccountId: Int?,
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
