package app.settings.model

/**
 * The settings' system section: whether crash reports are sent, and when the user was last asked
 * for a review (epoch millis, 0 when never).
 */
data class RecurringTransactionForm(
    val crashReportsEnabled: Boolean,
    val lastReminder: Long,
)
