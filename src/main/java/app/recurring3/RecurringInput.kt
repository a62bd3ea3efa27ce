package app.recurring3

import app.recurring.EndType
import app.recurring.RepeatPeriod
import app.transaction2.TransactionType2
import java.time.LocalDate

/**
 * The recurring transaction editor's form as typed: amount, repeat interval and finished count
 * stay text until submit parses them. count is the end count used when endType is COUNT;
 * includePastOccurrences books the occurrences already due when the form is saved.
 */
data class RecurringInput(
    val type: TransactionType2,
    val amount: String,
    val accountId: Int?,
    val categoryId: Int?,
    val subcategoryId: Int?,
    val transferToAccountId: Int?,
    val note: String?,
    val startDate: LocalDate,
    val repeatInterval: String,
    val repeatPeriod: RepeatPeriod,
    val endType: EndType,
    val endDate: LocalDate,
    val count: Int,
    val finishedCount: String,
    val includePastOccurrences: Boolean,
) {
    /** The form's transaction type ([type]). */
    val transactionType: TransactionType2 get() = type
}
