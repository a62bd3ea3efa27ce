/*
 * Saves a new template order, taken from the list order of template ids, inside one Room database
 * transaction.
 */
package app.transaction

import androidx.room.withTransaction
import app.dao.TemplateDao
import app.dao.TemplateOrderUpdater

internal suspend fun TransactionFormViewModel.ListSender(sortedTemplates: List<TemplateItem>) {
    val dao = settingsRepository as TemplateDao
    dao.db.withTransaction {
        TemplateOrderUpdater(sortedTemplates.map { it.templateId }, dao).updateOrder()
    }
}
