package app.accounts

import app.account.Account
import app.currency.Currency
import app.money.Money
import app.money.MoneyTotaler

/** Account balances seen in another currency (the account details' balance in the main currency). */
class AccountSnapshots(private val totaler: MoneyTotaler) {
    /** The sum of [accounts]' balances in [currency], converted at the current exchange rates. */
    suspend fun convertTotal(accounts: List<Account>, currency: Currency): Money =
        totaler.totalIn(accounts.mapTo(ArrayList()) { Money(it.balance, it.currency) }, currency)
}
