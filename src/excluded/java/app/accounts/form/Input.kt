package app.accounts.form

import app.account.AccountType
import model.Currency2
import model.IconStyle

/**
 * Balance and credit limit stay raw text; saving parses them first.
 */
data class Input(
    val type: AccountType,
    val name: String,
    val details: String?,
    val iconStyle: IconStyle,
    val currency: Currency2,
    val balance: String,
    val isDebtBalance: Boolean,
    val creditLimit: String,
    val isArchived: Boolean,
)
