package handlers

import android.content.Context
import android.content.Intent
import app.repository.CurrencyRepository
import app.repository.RecurrenceDataSource
import app.repository.SourceStore
import app.transaction2.Transaction
import notification.RecurringNotifier
import notification.SingleTransactionNotifier

/** The recurring transactions the pending-recurring notifications are read from. */
class PendingRecurringRepository(source: RecurrenceDataSource) : RecurrenceDataSource by source

/** The transactions a "new transaction" notification is about. */
class RecurringTransactionRepository(private val source: SourceStore) {

    /** The transaction with its account, category and subcategory, or null when there is none. */
    suspend fun findTransactionById(transactionId: Int): Transaction? = source.findTransactionById(transactionId)
}

/** Posts one notification per recurring transaction that waits for confirmation today. */
class PendingRecurringNotifier(private val settings: CurrencyRepository) {
    suspend fun showNotification(context: Context, repository: PendingRecurringRepository) =
        RecurringNotifier(lazyOf(settings), lazyOf(repository), context).notifyPendingRecurring()
}

/** Posts the notification of the transaction whose id the intent's "transactionId" extra holds. */
class RecurringTransactionNotifier(private val settings: CurrencyRepository) {
    suspend fun handleNotifyTransaction(intent: Intent, context: Context, repository: RecurringTransactionRepository) =
        SingleTransactionNotifier(intent, lazyOf(settings), lazyOf(repository), context).notifyTransaction()
}
