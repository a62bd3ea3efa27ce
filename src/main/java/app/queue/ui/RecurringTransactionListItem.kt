/*
 * Holds one display row for a recurring transaction: computed status, preformatted date text,
 * rendered transaction, repeat and end settings and finished count, keyed by
 * recurringTransactionId.
 */
package app.queue.ui

import app.recurring.EndType
import app.recurring.RepeatPeriod
import app.ui.model.TransactionItem
import java.time.LocalDate

data class RecurringTransactionListItem(
    val status: RecurringStatus,
    val date: String,
    val transaction: TransactionItem,
    val period: RepeatPeriod,
    val periodInterval: Int,
    val finishType: EndType?,
    val endDate: LocalDate?,
    val endCount: Int?,
    val finishedCount: Int,
    val recurringTransactionId: Int,
)
