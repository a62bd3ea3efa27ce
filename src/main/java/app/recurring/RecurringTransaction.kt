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
) {
	/**
	 * The recurring editor's form: the same values in the order it passes them; startDate is the
	 * scheduled date, and the schedule is not finished.
	 */
	constructor(
		accountId: Int, repeatInterval: Int, finishedCount: Int, orderIndex: Int, id: Int,
		endType: EndType, repeatPeriod: RepeatPeriod, transactionType: TransactionType2,
		categoryId: Int?, subcategoryId: Int?, transferToAccountId: Int?, endCount: Int?,
		note: String?, amount: BigDecimal, endDate: LocalDate?, startDate: LocalDate,
		finishedDate: LocalDate?, autoConfirmation: Boolean,
	) : this(
		transactionType, amount, accountId, categoryId, subcategoryId, transferToAccountId, note,
		repeatPeriod, repeatInterval, endType, endDate, endCount, autoConfirmation, startDate,
		finishedCount, orderIndex, finishedDate, id,
	)

	/** The date the next occurrence is due (the editor's name for scheduledDate). */
	val startDate: LocalDate get() = scheduledDate
}
