package app.recurring3

import app.recurring.RecurringTransaction
import app.recurring2.OccurrenceGenerator
import app.settings.model.General
import app.statesync.TopNoteSuggestions
import app.transaction2.TransactionType2
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow

// The forms RecurringTransactionViewModel calls these by.

/** The transaction type a new form starts with. */
internal val General.transactionType: TransactionType2
    get() = defaultTransactionType

/** The most used notes of [type] transactions of any category. */
internal fun TopNoteSuggestions.getSuggestions(type: TransactionType2): Flow<List<String>> =
    suggestNotes(type, null, null)

/** Books [occurrenceCount] occurrences of [transaction]; [date] ends a COUNT schedule. */
internal suspend fun OccurrenceGenerator.advanceTransaction(
    transaction: RecurringTransaction,
    occurrenceCount: Int,
    date: LocalDate,
): Boolean = advanceTransaction(transaction, occurrenceCount, date)

/** A copy due on [startDate] with [finishedCount] occurrences done. */
internal fun RecurringTransaction.copy(startDate: LocalDate, finishedCount: Int): RecurringTransaction =
    copy(scheduledDate = startDate, finishedCount = finishedCount)
