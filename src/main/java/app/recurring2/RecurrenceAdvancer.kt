/*
 * Records one occurrence of a recurring transaction and returns the id of the transaction it
 * applied. It uses the supplied transaction, or builds one through the processor, and applies it
 * through the balance updater to get that id. It then advances the recurrence's scheduled date and
 * count and saves the recurrence.
 */
package app.recurring2

import app.repository.RecurrenceDataSource
import util.epochMillisToLocalDateDefault
import app.statesync.TransactionBalanceUpdater
import app.transaction2.Balance
import app.util.addPeriod
import app.util.isRepeatEnded

class RecurrenceAdvancer internal constructor(
    private val database: RecurrenceDataSource,
    private val transactionProcessor: RecurringTransactionProcessor,
    private val balanceUpdater: TransactionBalanceUpdater,
) {
    suspend fun advance(id: Int, transaction: Balance?): Result<Int> {
        var recurringTransaction = database.getRecurringTransactionById(id)
            ?: return Result.failure(IllegalArgumentException("Recurring transaction not found."))

        // build transaction if not built
        val finishedTransaction = transaction ?: run {
            transactionProcessor.processRecurringTransaction(recurringTransaction).getOrElse { return Result.failure(it) }
        }

        // do updateBalance of counter after building transaction
        val transactionId = balanceUpdater.updateBalance(finishedTransaction)
            .getOrElse { return Result.failure(it) }

        // increase counter
        recurringTransaction = recurringTransaction.copy(
            scheduledDate = addPeriod(recurringTransaction),
            finishedCount = recurringTransaction.finishedCount + 1,
        )

        // set finished date if ended
        if (isRepeatEnded(recurringTransaction)) {
            // The finished date comes from the transaction's own timestamp, not the scheduled
            // date, converted by epochMillisToLocalDateDefault.
            recurringTransaction = recurringTransaction.copy(
                finishedDate = finishedTransaction.timestamp.epochMillisToLocalDateDefault(),
            )
        }

        database.upsertRecurringTransaction(recurringTransaction)
        return Result.success(transactionId.toInt())
    }
}
