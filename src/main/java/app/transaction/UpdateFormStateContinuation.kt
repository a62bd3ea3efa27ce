/*
 * Fills the transaction form from a stored template. Each non-null template id is pushed into its
 * own flow first. Then formState is rewritten in one update: template values override, absent ones
 * keep the current input, and fields that do not fit the type are cleared.
 */
package app.transaction

import app.transaction2.TransactionType2 as TransactionType
import kotlinx.coroutines.flow.update

internal suspend fun TransactionFormViewModel.updateFormStateContinuation(id: Int) {
    val dao = settingsRepository
    // An unknown id leaves every flow untouched.
    val template = dao.getTemplateById(id) ?: return
    template.accountId?.let { setAccountId(it) }
    template.transferToAccountId?.let { transferToAccountId.update { _ -> it } }
    template.categoryId?.let { categoryId.update { _ -> it } }
    template.subcategoryId?.let { subcategoryId.update { _ -> it } }
    // A null formState stays null.
    formState.update { state ->
        state?.copy(
            transactionType = template.transactionType,
            amount = template.amount?.toPlainString() ?: state.amount,
            accountId = template.accountId ?: state.accountId,
            transferToAccountId = when (template.transactionType) {
                TransactionType.INCOME, TransactionType.EXPENSE -> null
                TransactionType.TRANSFER -> template.transferToAccountId ?: state.transferToAccountId
            },
            categoryId = when (template.transactionType) {
                TransactionType.INCOME, TransactionType.EXPENSE -> template.categoryId ?: state.categoryId
                TransactionType.TRANSFER -> null
            },
            subcategoryId = when (template.transactionType) {
                // Unlike the category, a template without a subcategory clears the current one.
                TransactionType.INCOME, TransactionType.EXPENSE -> template.subcategoryId
                TransactionType.TRANSFER -> null
            },
            note = template.note ?: state.note
        )
    }
}
