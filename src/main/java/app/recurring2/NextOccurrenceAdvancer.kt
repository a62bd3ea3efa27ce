/*
 * Advances a stored recurring transaction by one occurrence without creating a transaction or
 * touching balances. It loads the record by id, moves scheduledDate through addPeriod, increments
 * finishedCount, sets the caller's date as finishedDate once isRepeatEnded holds, and saves the
 * result.
 */
package app.recurring2

import app.repository.RecurrenceDataSource
import app.util.addPeriod
import app.util.isRepeatEnded
import java.time.LocalDate

class NextOccurrenceAdvancer(
    private val database: RecurrenceDataSource
) {
    suspend fun advanceOne(id: Int, date: LocalDate): Result<Boolean> {
        // An unknown id returns a failure and nothing is written.
        var recurringTransaction = database.getRecurringTransactionById(id)
            ?: return Result.failure(IllegalArgumentException("Recurring transaction not found."))

        // increase counter
        recurringTransaction = recurringTransaction.copy(
            scheduledDate = addPeriod(recurringTransaction),
            finishedCount = recurringTransaction.finishedCount + 1,
        )

        // set finished date if ended
        if (isRepeatEnded(recurringTransaction)) recurringTransaction = recurringTransaction.copy(
            finishedDate = date,
        )

        database.upsertRecurringTransaction(recurringTransaction)

        return Result.success(true)
    }
}
