/*
 * Serves recurring transactions to callers through RecurrenceDataSource, backed by the LedgerDao
 * that the database returns from getSettingsDao. Writes turn domain models into rows with
 * toEntity, and reads turn rows back with toDetailModel or toResultModel. Reordering is handed to
 * RecurringOrderUpdater, which writes through this class's public dao field.
 */
package app.dao

import androidx.annotation.WorkerThread
import app.queue.ui.RecurringTransactionListItem
import app.recurring.FullRecurringTransaction
import app.recurring.RecurringTransaction
import app.repository.RecurrenceDataSource
import app.transactions3.LedgerDao
import pw.mivorio.myincome.data.local.database.AppDatabase

class RecurringTransactionDao(private val database: AppDatabase) : RecurrenceDataSource {

    /**
     * Kept public so RecurringOrderUpdater can write order indexes through it.
     */
    val dao: LedgerDao = database.getSettingsDao()

    @WorkerThread
    override suspend fun upsertRecurringTransaction(recurringTransaction: RecurringTransaction): Long {
        // saveEntries returns a list of row ids, so with one entity passed, first() gives its id.
        return dao.saveEntries(recurringTransaction.toEntity()).first()
    }

    @WorkerThread
    override suspend fun getAllRecurringTransactions(): List<RecurringTransaction> {
        return dao.getAllRecurringTransactions().map { it.toDetailModel() }
    }

    @WorkerThread
    override suspend fun observeAllRecurringTransactions(): List<FullRecurringTransaction> {
        return dao.observeAllRecurringTransactions().map { it.toResultModel() }
    }

    @WorkerThread
    override suspend fun getRecurringTransactionById(id: Int): RecurringTransaction? {
        return dao.getRecurringTransactionById(id)?.toDetailModel()
    }

    @WorkerThread
    override suspend fun upsertRecurringTransactionList(recurringTransactionArrayList: List<RecurringTransaction>): List<Long> {
        val recurringTransactionEntityList =
            recurringTransactionArrayList.map { it.toEntity() }.toTypedArray()
        // Spread as varargs so the whole list goes through a single saveEntries call.
        return dao.saveEntries(*recurringTransactionEntityList)
    }

    @WorkerThread
    override suspend fun deleteRecurringTransaction(id: Int) {
        dao.deleteRecurringTransaction(id)
    }

    @WorkerThread
    override suspend fun saveRecurringListChanges(transactions: List<RecurringTransactionListItem>) {
        // Each item's position becomes its order index, so ids [7, 3] get 0 and 1; an empty list
        // writes nothing.
        RecurringOrderUpdater(transactions.map { it.recurringTransactionId }, this).updateOrder()
    }
}
