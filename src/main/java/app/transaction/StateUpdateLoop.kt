package app.transaction

internal suspend fun TransactionFormViewModel.stateUpdateLoop(enabled: Boolean) {
    // Retries until the value is swapped without a concurrent change in between.
    while (true) {
        val currentValue = isLoading.value
        // The revert runs again on every retry, and throws if transactionId is null.
        val updatedValue = transactionReverter.revert(
            transactionId = transactionId!!,
            undoBalance = enabled,
        )
        if (isLoading.compareAndSet(currentValue, updatedValue)) break
    }
}
