package app.queue.ui

/**
 * Where a recurring transaction stands today: its next date is ahead (ACTIVE), today (DUE_TODAY)
 * or past (OVERDUE), or it has ended (FINISHED).
 */
enum class RecurringStatus {
    ACTIVE,
    DUE_TODAY,
    OVERDUE,
    FINISHED,
}
