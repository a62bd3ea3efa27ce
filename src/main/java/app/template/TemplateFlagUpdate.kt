/*
 * Deletes the stored template when an id is set, then marks saving true.
 */
package app.template

import kotlinx.coroutines.flow.update

internal suspend fun TransactionViewModel.updateTemplateFlag() {
    templateId?.let { id ->
        templateDao.deleteTemplate(id.toInt())
    }
    savingState.update { true }
}
