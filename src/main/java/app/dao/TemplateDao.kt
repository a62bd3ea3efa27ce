package app.dao

import androidx.annotation.WorkerThread
import app.recurring.TemplateSource
import app.data.entity.TemplateEntity
import app.data.mapper.toCategoryModel
import app.db.toCurrencyModel
import app.template2.FullTemplate
import app.template2.Template
import app.transactions3.TransactionDao
import app.ui.screens2.toDomainEntry
import pw.mivorio.myincome.data.local.database.AppDatabase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The export dao is public so TemplateOrderUpdater can write item order through it.
 */
class TemplateDao(private val database: AppDatabase) : TemplateSource {

    /** The database, for writes that run in one transaction. */
    val db: AppDatabase get() = database

    val dao: TransactionDao = database.getExportDao()

    @WorkerThread
    override suspend fun getTemplateById(id: Int): Template? {
        return dao.getTemplateById(id)?.toDomainEntry()
    }

    @WorkerThread
    override suspend fun deleteTemplate(id: Int) {
        dao.deleteTemplate(id)
    }

    /** The template [id], again whenever the templates change; null when there is none. */
    fun observeTemplate(id: Int): Flow<Template?> =
        dao.observeTemplateById(id).map { it?.toDomainEntry() }

    /** The highest order index of any template, null when there are none. */
    suspend fun maxOrderIndex(): Int? = dao.getMaxTemplateOrderIndex()

    /** Stores [template] (new when its id is 0) and returns its row id. */
    suspend fun insertTemplate(template: TemplateEntity): Long = dao.insertTemplate(template)

    /** Every template with its accounts, category and subcategory, in order, again as they change. */
    fun getTemplates(): Flow<List<FullTemplate>> =
        dao.observeTemplatesWithDetails().map { rows ->
            rows.map {
                FullTemplate(
                    name = it.template.name,
                    transactionType = it.template.type,
                    amount = it.template.amount,
                    account = it.account?.toCurrencyModel(),
                    transferToAccount = it.transferAccount?.toCurrencyModel(),
                    category = it.category?.toCategoryModel(),
                    subcategory = it.subcategory?.toCurrencyModel(),
                    note = it.template.note,
                    orderIndex = it.template.orderIndex,
                    id = it.template.id,
                )
            }
        }
}
