package pw.mivorio.myincome.transactions

/**
 * Input errors of the transaction and recurring-transaction screens; each one points at the part
 * of the form that is wrong.
 */
enum class ErrorType {
    ACCOUNT,
    AMOUNT,
    EXCHANGE_RATE,
    NO_ACCOUNTS_AVAILABLE,
    TRANSFER_ACCOUNTS_SAME,
    ACCOUNT_EMPTY,
    AMOUNT_ERORR,
    CATEGORY_EMPTY,
    TRANSFER_ACCOUNT_MATCH
}
