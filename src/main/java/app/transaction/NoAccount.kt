package app.transaction

/** The account-less side of a transfer (money from or to outside the app's accounts). */
data object NoAccount : TransactionSource() {
    /** The form's account id for this side; no stored account has it (their ids start at 1). */
    const val id: Int = -1
}

/** The form's account id of this side. */
val TransactionSource.id: Int
    get() = when (this) {
        is RegularTransactionSource -> account.id
        NoAccount -> NoAccount.id
    }
