/*
 * Turns a recurring transaction into n concrete transactions and moves its schedule forward to
 * match. generate builds one template transaction, copies it once per upcoming scheduled date,
 * advances a local copy of the recurrence alongside, and sends all copies to the batch balance
 * updater before saving the advanced recurrence. advanceTransaction sends nonzero counts to
 * generate and, for zero, only fills in a missing finished date.
 */
package app.recurring2

import app.recurring.EndType as RepeatEndType
import app.repository.RecurrenceDataSource
import app.recurring.RecurringTransaction
import app.statesync.BatchBalanceUpdater
import app.transaction2.Balance
import app.transaction2.RegularTransactionRef
import app.transaction2.TransferTransactionRef
import app.util.addPeriod
import app.util.isRepeatEnded
import java.time.LocalDate
import java.time.ZoneId

class OccurrenceGenerator internal constructor(
    private val database: RecurrenceDataSource,
    private val balanceUpdater: BatchBalanceUpdater,
    private val transactionProcessor: RecurringTransactionProcessor,
) {
    suspend fun generate(
        /**
         * For recurring transaction to generate from
         */
        recurringTransaction: RecurringTransaction,

        /**
         * Number of transactions to generate
         */
        n: Int,
        defaultEndDate: LocalDate,
    ): Boolean {
        val zoneId = ZoneId.systemDefault()
        val nextStates = ArrayList<Balance>()
        var nextRecurringState = recurringTransaction

        // The template is built once, from the state before advancing, so every copy differs only
        // in timestamp. A processing failure returns false before anything is written.
        val transaction = transactionProcessor.processRecurringTransaction(recurringTransaction).getOrElse { return false }

        repeat(n) {
            // Each timestamp is the start of the scheduled day in the system default zone, in
            // epoch milliseconds.
            val dateTime = nextRecurringState.scheduledDate.atStartOfDay(zoneId)
            val timestamp = dateTime.toInstant().toEpochMilli()
            val finalTransaction = when (transaction) {
                is RegularTransactionRef -> transaction.copy(
                    timestamp = timestamp,
                )

                is TransferTransactionRef -> transaction.copy(
                    timestamp = timestamp,
                )
            }

            nextStates += finalTransaction // take values of recurring transaction before processing

            // Example: with finishedCount 2 and n 3, three copies are stamped with the first three
            // scheduled dates and finishedCount ends at 5.
            nextRecurringState = nextRecurringState.copy(
                scheduledDate = addPeriod(nextRecurringState),
                finishedCount = nextRecurringState.finishedCount + 1,
            )
        }

        // This is computed before the balance update, so a throw for an inconsistent end type
        // leaves both balances and the record untouched. When the repeat has not ended,
        // finishedDate is saved as null.
        val finishedDate = if (isRepeatEnded(nextRecurringState)) when (nextRecurringState.endType) {
            RepeatEndType.NEVER -> throw IllegalArgumentException("Recurring cannot have end type NEVER and be marked as finished")
            RepeatEndType.DATE -> nextRecurringState.endDate ?: throw NullPointerException("Recurring cannot have end type DATE and end date be null")
            RepeatEndType.COUNT -> defaultEndDate
        } else null

        nextStates.also { states ->
            balanceUpdater.updateAll(states).getOrElse { return false }
        }

        database.upsertRecurringTransaction(nextRecurringState.copy(finishedDate = finishedDate))

        return true
    }

    suspend fun advanceTransaction(recurringTransaction: RecurringTransaction, n: Int, defaultEndDate: LocalDate): Boolean {
        // A negative n also reaches generate, where repeat runs zero times.
        return if (n != 0) generate(recurringTransaction, n, defaultEndDate)
        else {
            val nextRecurringState = recurringTransaction.copy(
                finishedDate = if (
                    recurringTransaction.finishedDate == null && isRepeatEnded(recurringTransaction)
                ) when (recurringTransaction.endType) {
                    RepeatEndType.NEVER -> throw IllegalArgumentException("Recurring cannot have end type NEVER and be marked as finished")
                    RepeatEndType.DATE -> recurringTransaction.endDate ?: throw NullPointerException("Recurring cannot have end type DATE and end date be null")
                    RepeatEndType.COUNT -> defaultEndDate
                } else recurringTransaction.finishedDate,
            )

            // The upsert's result is discarded and true is returned.
            return database.upsertRecurringTransaction(nextRecurringState).let { true }
        }
    }
}
