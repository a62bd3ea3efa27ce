/*
 * Holds the account form's fields; balance and credit limit stay raw text until submit parses them
 * as `BigDecimal`.
 */
package app.accounts.form

import app.account.AccountType
import app.currency.Currency
import app.model.IconStyle

data class InputState(
    val type: AccountType,
    val name: String,
    val details: String?,
    val iconStyle: IconStyle,
    val currency: Currency,
    val balance: String,
    val isDebtBalance: Boolean,
    val creditLimit: String,
    val isArchived: Boolean,
)
