package app.queue.ui

import app.settings.model.QueueMode

/**
 * The data has loaded successfully
 *
 * @property activeRecurringTransactions The current list of active recurring transactions
 * @property finishedRecurringTransactions The current list of finished recurring transactions
 */
data class Loaded(
    val sortOrder: QueueMode,
    val activeRecurringTransactions: List<RecurringTransactionListItem>,
    val finishedRecurringTransactions: List<RecurringTransactionListItem>,
) : RecurringUiState()
