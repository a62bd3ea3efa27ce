package app.transaction

/** The account side chosen in the transaction form; RegularTransactionSource is one of the user's accounts. */
sealed class TransactionSource
