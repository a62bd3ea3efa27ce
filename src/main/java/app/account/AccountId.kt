package app.account

/** The account's id, by the name the statement and report code read it under. */
val Account.accountId: Int get() = id
