/*
 * Picks one follow-up step from which of the two ids is set.
 */
package app.transaction

internal suspend fun TransactionFormViewModel.dateRestoreContinuation() {
    val transactionId = transactionId
    val recurringTransactionId = recurringTransactionId
    when {
        transactionId == null && recurringTransactionId == null -> loadTransaction()
        // When both ids are set, this branch wins and the template is skipped.
        transactionId != null -> submitTransaction(transactionId)
        recurringTransactionId != null -> applyRecurringTemplate(recurringTransactionId)
    }
}
