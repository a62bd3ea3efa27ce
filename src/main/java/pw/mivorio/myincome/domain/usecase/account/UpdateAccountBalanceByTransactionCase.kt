package pw.mivorio.myincome.domain.usecase.account

/** Moving account balances by a transaction (done by app.accounts.AccountBalanceUpdater). */
object UpdateAccountBalanceByTransactionCase {
    /** A transaction names an account that is not stored. */
    class AccountNotFoundException : Exception("Account not found")
}
