package app.occurrence

import app.recurring.RecurringTransaction
import app.util.addPeriod
import app.util.isRepeatEnded
import java.time.LocalDate

/** A recurring transaction's schedule, one occurrence at a time. */
object OccurrenceUtils {
    /** Whether [transaction] repeats no more (its end date passed or its count is done). */
    fun isFinished(transaction: RecurringTransaction): Boolean = isRepeatEnded(transaction)

    /** The date of the occurrence after [transaction]'s scheduled one. */
    fun nextDate(transaction: RecurringTransaction): LocalDate = addPeriod(transaction)
}
