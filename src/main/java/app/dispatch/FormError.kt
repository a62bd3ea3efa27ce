package app.dispatch

/** Why the recurring transaction form can't be saved; submit reports the first that applies. */
enum class FormError {
    INVALID_AMOUNT,
    EMPTY_ACCOUNT,
    EMPTY_TRANSFER_TO_ACCOUNT,
    TRANSFER_ACCOUNTS_MATCH,
    EMPTY_CATEGORY,
    REPEAT_INTERVAL_INVALID,
    FINISHED_COUNT_INVALID,
}
