package app.queue.ui

/** State of the recurring transactions list: [Loading] until the first rows arrive, then [Loaded]. */
sealed class RecurringUiState

/** The sort order and rows have not been read yet. */
data object Loading : RecurringUiState()
