/*
 * Checks the form state and the raw amount and note texts, then inserts one TemplateEntity through
 * templateDao. A null formState ends the job at once. A failed check writes a TemplateError to
 * resultState and returns before any insert. savingState becomes true only after the insert
 * returns.
 */
package app.template

import java.math.BigDecimal
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

internal class TransactionSaveJob(
    private val viewModel: TransactionViewModel,
    private val amountText: String,
    private val noteText: String
) {
    suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        val state = viewModel.formState.value ?: return
        // A blank or unparseable amount becomes null rather than an error; " 12.50 " becomes
        // 12.50.
        val amount = amountText.trim().takeIf { it.isNotEmpty() }?.toBigDecimalOrNull()
        // Negative amounts are rejected only for transfers: -5 passes for an expense, but fails
        // for a transfer.
        if (amount != null && state.transactionType == app.transaction2.TransactionType2.TRANSFER && amount < BigDecimal.ZERO) {
            viewModel.resultState.update { TemplateError.INVALID_AMOUNT }
            return
        }
        val transferTo = state.transferToAccountId
        // This check applies only when both account ids are set and are equal.
        if (state.transactionType == app.transaction2.TransactionType2.TRANSFER && state.accountId != null && transferTo != null && state.accountId == transferTo) {
            viewModel.resultState.update { TemplateError.TRANSFER_ACCOUNTS_MATCH }
            return
        }
        val note = noteText.trim().takeIf { it.isNotEmpty() }
        val existing = viewModel.templateFlow.first()
        // a new template goes after the last one, or first when there are none
        val orderIndex = existing?.orderIndex ?: (viewModel.templateDao.maxOrderIndex()?.plus(1) ?: 0)
        viewModel.templateDao.insertTemplate(
            app.data.entity.TemplateEntity(
                id = viewModel.templateId ?: 0,
                name = state.name,
                type = state.transactionType,
                amount = amount,
                accountId = state.accountId,
                transferToAccountId = state.transferToAccountId.takeIf { state.transactionType == app.transaction2.TransactionType2.TRANSFER },
                categoryId = state.categoryId.takeIf { state.transactionType != app.transaction2.TransactionType2.TRANSFER },
                subcategoryId = state.subcategoryId.takeIf { state.transactionType != app.transaction2.TransactionType2.TRANSFER },
                note = note,
                orderIndex = orderIndex
            )
        )
        viewModel.savingState.update { true }
    }
}
