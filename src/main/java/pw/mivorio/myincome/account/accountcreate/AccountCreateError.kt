package pw.mivorio.myincome.account.accountcreate

/**
 * Checks of the account form; the message is shown on the field that failed.
 */
enum class AccountCreateError(val message: String) {
    EMPTY_NAME("Name is required"),
    BALANCE_ERROR("Invalid amount"),
    ANNUAL_RETURN_ERROR("Invalid percentage")
}
