package app.util

import app.recurring.EndType
import app.recurring.RecurringTransaction
import app.recurring.RepeatPeriod
import java.time.DayOfWeek
import java.time.LocalDate

/**
 * The date after [recurringTransaction]'s scheduled date: repeatInterval days, weeks, months or
 * years later; WORKDAYS counts repeatInterval days from Monday to Friday (weekend days are stepped
 * over without counting).
 */
fun addPeriod(recurringTransaction: RecurringTransaction): LocalDate {
    val date = recurringTransaction.scheduledDate
    val count = recurringTransaction.repeatInterval.toLong()
    return when (recurringTransaction.repeatPeriod) {
        RepeatPeriod.DAY -> date.plusDays(count)
        RepeatPeriod.WEEK -> date.plusWeeks(count)
        RepeatPeriod.MONTH -> date.plusMonths(count)
        RepeatPeriod.YEAR -> date.plusYears(count)
        RepeatPeriod.WORKDAYS -> {
            require(count >= 0L) { "Days to add must be non-negative" }
            var result = date
            var added = 0L
            while (added < count) {
                result = result.plusDays(1L)
                if (result.dayOfWeek != DayOfWeek.SATURDAY && result.dayOfWeek != DayOfWeek.SUNDAY) added++
            }
            result
        }
    }
}

/**
 * True when [recurringTransaction] repeats no more: its scheduled date is after its end date (DATE),
 * or it has run endCount times (COUNT). NEVER never ends.
 */
fun isRepeatEnded(recurringTransaction: RecurringTransaction): Boolean = when (recurringTransaction.endType) {
    EndType.NEVER -> false
    EndType.DATE -> recurringTransaction.endDate?.let { recurringTransaction.scheduledDate.isAfter(it) } ?: false
    EndType.COUNT -> recurringTransaction.endCount?.let { recurringTransaction.finishedCount >= it } ?: false
}
