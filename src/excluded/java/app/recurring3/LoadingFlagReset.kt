/*
 * Deletes the stored transaction when an id exists, then sets saved to true.
 */
package app.recurring3

import kotlinx.coroutines.flow.update

private suspend fun RecurringTransactionViewModel.resetLoadingFlag() {
    recurringTransactionId?.let { dao.deleteRecurringTransaction(it) }
    saved.update { true }
}
