package app.transaction

/** Why the transaction form could not be saved, as its dialog tells it. */
enum class ErrorMessage {
    ACCOUNT_NOT_SELECTED,
    TRANSFER_TO_ACCOUNT_NOT_SELECTED,
    TRANSFER_ACCOUNTS_MATCH,
    CATEGORY_NOT_SELECTED,
    INVALID_BASE_AMOUNT,
    INVALID_SECONDARY_AMOUNT,
}
