/*
 * Reports whether the reminder should be shown, via shouldShowReminder.
 */
package app.transaction

internal suspend fun TransactionFormViewModel.refreshContinuation(): Boolean {
    return shouldShowReminder()
}
