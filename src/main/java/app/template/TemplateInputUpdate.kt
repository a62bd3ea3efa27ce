/*
 * Fills the form state from the first template the template flow emits, copying each stored field
 * into a TemplateInput.
 */
package app.template

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

internal suspend fun TransactionViewModel.updateTemplateInput() {
    val currentTemplate = templateFlow.first()
    // When that first value is null, the form is initialized instead and nothing is copied.
    if (currentTemplate == null) {
        initializeForm()
        return
    }
    formState.update {
        // A null name or amount becomes an empty string; toPlainString writes 1E+2 as 100.
        TemplateInput(
            name = currentTemplate.name ?: "",
            transactionType = currentTemplate.transactionType,
            amount = currentTemplate.amount?.toPlainString() ?: "",
            accountId = currentTemplate.accountId,
            transferToAccountId = currentTemplate.transferToAccountId,
            categoryId = currentTemplate.categoryId,
            subcategoryId = currentTemplate.subcategoryId,
            note = currentTemplate.note,
        )
    }
}
