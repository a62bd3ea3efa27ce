package handlers

import android.content.Context
import android.content.Intent
import app.recurring.FullRecurringTransaction
import app.repository.RecurrenceDataSource
import app.repository.SourceStore
import app.transaction2.Transaction
import java.time.LocalDate

/** The recurring transactions that wait for the user today. */
class PendingRecurringRepository(private val source: RecurrenceDataSource) {

    /** Unfinished ones confirmed by hand whose scheduled date is [today]. */
    suspend fun getPendingRecurringTransactions(today: LocalDate): List<FullRecurringTransaction> =
        source.observeAllRecurringTransactions()
            .filter { !it.autoConfirmation && it.finishedDate == null && it.scheduledDate == today }
}

/** The transactions a "new transaction" notification is about. */
class RecurringTransactionRepository(private val source: SourceStore) {

    /** The transaction with its account, category and subcategory, or null when there is none. */
    suspend fun findTransactionById(transactionId: Int): Transaction? = source.findTransactionById(transactionId)
}

/** Posts one notification per recurring transaction that waits for confirmation today. */
interface PendingRecurringNotifier {
    suspend fun showNotification(context: Context, repository: PendingRecurringRepository)
}

/** Posts the notification of the transaction whose id the intent's "transactionId" extra holds. */
interface RecurringTransactionNotifier {
    suspend fun handleNotifyTransaction(intent: Intent, context: Context, repository: RecurringTransactionRepository)
}
