package app.settings.model

/**
 * Sort order of the recurring transactions: by next occurrence (UP_NEXT) or the user's own order
 * (MANUAL). Stored by name.
 */
enum class QueueMode {
    UP_NEXT,
    MANUAL,
}
