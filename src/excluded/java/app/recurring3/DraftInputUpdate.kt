/*
 * Fills the edit form from the first recurring transaction the flow emits, or calls prefill when
 * that value is null.
 */
package app.recurring3

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

/**
 * first() suspends until one value arrives and then stops, so later emissions never reach the
 * form.
 */
private suspend fun RecurringTransactionViewModel.draftInputUpdate() {
    // Numbers become strings for the form. A missing endDate becomes scheduledDate plus one month.
    // A missing endCount becomes finishedCount + 1, so 3 finished gives 4.
    recurringTransactions
        .first()
        ?.let { parent ->
            form.update { form ->
                form.copy(
                    transactionType = parent.transactionType,
                    amount = parent.amount.toPlainString(),
                    accountId = parent.accountId,
                    categoryId = parent.categoryId,
                    subcategoryId = parent.subcategoryId,
                    toAccountId = parent.transferToAccountId,
                    note = parent.note,
                    scheduledDate = parent.scheduledDate,
                    repeatInterval = parent.repeatInterval.toString(),
                    repeatPeriod = parent.repeatPeriod,
                    endType = parent.endType,
                    endDate = parent.endDate ?: parent.scheduledDate.plusMonths(1),
                    endCount = parent.endCount ?: parent.finishedCount.inc(),
                    finishedCount = parent.finishedCount.toString(),
                    autoConfirmation = parent.autoConfirmation,
                )
            }
        }
        ?: prefill()
}
