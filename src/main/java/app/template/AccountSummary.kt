package app.template

import app.account.Account
import app.model.IconStyle

/** An account as the template form's account picker shows it. */
data class AccountSummary(
    val id: Int,
    val name: String,
    val iconStyle: IconStyle,
)

fun toAccountSummaries(accounts: List<Account>): List<AccountSummary> =
    accounts.map { AccountSummary(it.id, it.name, it.iconStyle) }
