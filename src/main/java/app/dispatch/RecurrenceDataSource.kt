package app.dispatch

import app.dao.toDetailModel
import app.recurring.RecurringTransaction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import pw.mivorio.myincome.data.local.database.AppDatabase

/** The recurring transactions as the editor reads them, from the Compose version's database. */
class RecurrenceDataSource(database: AppDatabase) {
    private val dao = database.getSettingsDao()

    /** The recurring transaction [id], again whenever it changes; null while there is none. */
    fun getRecurringTransactionById(id: Int): Flow<RecurringTransaction?> =
        dao.observeRecurringTransactionById(id).map { it?.toDetailModel() }

    /** The highest order index of any recurring transaction, null when there are none. */
    suspend fun getMaxOrderIndex(): Int? = dao.getMaxOrderIndex()
}
