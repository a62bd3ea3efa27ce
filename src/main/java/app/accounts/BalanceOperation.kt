package app.accounts

/** How AccountBalanceUpdater applies a transaction: APPLY moves the balances, REVERT undoes that. */
enum class BalanceOperation {
    APPLY,
    REVERT,
}
