package app.dao

import androidx.annotation.WorkerThread
import app.recurring.RecurrenceDataSource
import app.recurring.RecurringTransaction
import app.transactions3.LedgerDao
import pw.mivorio.myincome.data.local.database.AppDatabase

class RecurringTransactionDao(private val database: AppDatabase) : RecurrenceDataSource {

    /**
     * Public so RecurringOrderUpdater can write order through it.
     */
    val dao: LedgerDao = database.getWalletDao()

    @WorkerThread
    suspend fun upsertRecurringTransaction(recurringTransaction: RecurringTransaction): Long {
        // Keeps only the first saved id; first() throws if none is returned.
        return dao.saveEntries(recurringTransaction.toEntity()).first()
    }

    @WorkerThread
    suspend fun getAllRecurringTransactions(): List<RecurringTransactionDetail> {
        return dao.getAllRecurringTransactions().map { it.toDetailModel() }
    }

    /**
     * Returns one converted list per call.
     */
    @WorkerThread
    suspend fun observeAllRecurringTransactions(): List<RecurringTransactionResult> {
        return dao.observeAllRecurringTransactions().map { it.toResultModel() }
    }

    @WorkerThread
    override suspend fun getRecurringTransactionById(id: Int): RecurringTransactionDetail? {
        return dao.getRecurringTransactionById(id)?.toDetailModel()
    }

    @WorkerThread
    suspend fun upsertRecurringTransactionList(recurringTransactionArrayList: ArrayList<RecurringTransaction>): List<Long> {
        // Converted to an array so it can be spread into the vararg save; the ids come back as a
        // list.
        val recurringTransactionEntityList =
            recurringTransactionArrayList.map { it.toEntity() }.toTypedArray()
        return dao.saveEntries(*recurringTransactionEntityList)
    }

    @WorkerThread
    suspend fun deleteRecurringTransaction(id: Int) {
        dao.deleteRecurringTransaction(id)
    }
}
