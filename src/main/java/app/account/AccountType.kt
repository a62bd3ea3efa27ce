package app.account

/** Kind of an account; stored by name in the `accounts.type` column. */
enum class AccountType {
    REGULAR,
    CREDIT,
}
