package app.transaction

internal suspend fun TransactionFormViewModel.dateRestoreContinuation() {
    val transactionId = transactionId
    val recurringTransactionId = recurringTransactionId
    when {
        transactionId == null && recurringTransactionId == null -> loadNewTransaction()
        // When both ids are set, the transaction id takes precedence over the recurring one.
        transactionId != null -> loadTransaction(transactionId)
        recurringTransactionId != null -> loadRecurringTransferInput(recurringTransactionId)
    }
}
