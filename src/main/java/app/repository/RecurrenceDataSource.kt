package app.repository

import app.queue.ui.RecurringTransactionListItem
import app.recurring.FullRecurringTransaction
import app.recurring.RecurringTransaction

/** The recurring-transaction repository (implemented by app.dao.RecurringTransactionDao). */
interface RecurrenceDataSource {
    /** Inserts or replaces; returns the row id. */
    suspend fun upsertRecurringTransaction(recurringTransaction: RecurringTransaction): Long

    suspend fun getAllRecurringTransactions(): List<RecurringTransaction>

    /** Every recurring transaction with its accounts, category and subcategory, read once. */
    suspend fun observeAllRecurringTransactions(): List<FullRecurringTransaction>

    suspend fun getRecurringTransactionById(id: Int): RecurringTransaction?

    suspend fun upsertRecurringTransactionList(recurringTransactionArrayList: List<RecurringTransaction>): List<Long>

    suspend fun deleteRecurringTransaction(id: Int)

    /** Stores the list's order: each row's recurring transaction gets its position (first is 0). */
    suspend fun saveRecurringListChanges(transactions: List<RecurringTransactionListItem>)
}
