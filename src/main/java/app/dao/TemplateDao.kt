package app.dao

import androidx.annotation.WorkerThread
import app.recurring.TemplateSource
import app.template2.Template
import app.transactions3.TransactionDao
import app.ui.screens2.toDomainEntry
import pw.mivorio.myincome.data.local.database.AppDatabase

/**
 * The export dao is public so TemplateOrderUpdater can write item order through it.
 */
class TemplateDao(private val database: AppDatabase) : TemplateSource {

    val dao: TransactionDao = database.getExportDao()

    @WorkerThread
    override suspend fun getTemplateById(id: Int): Template? {
        return dao.getTemplateById(id)?.toDomainEntry()
    }

    @WorkerThread
    override suspend fun deleteTemplate(id: Int) {
        dao.deleteTemplate(id)
    }
}
