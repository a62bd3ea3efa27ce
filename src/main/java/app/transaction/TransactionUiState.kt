package app.transaction

/** The transaction form's screen state: Loading until the form and its lists are read, then Loaded. */
sealed class TransactionUiState {
    data object Loading : TransactionUiState()
}
