package app.db

import app.account.Account
import app.currency.Currency
import app.currency.CurrencyCode
import app.currency.CurrencyTable
import app.data.entity.AccountEntity
import app.model.IconStyle

// The account row <-> model mapping of the Compose version's data layer, as the first commit's
// app/util/AppHelpers.kt writes it (that file stays out of the build).

/**
 * The domain account of this row. The currency code must be three uppercase letters, else this
 * throws; a code missing from [CurrencyTable] still loads, with the code itself as its symbol.
 */
internal fun AccountEntity.toCurrencyModel(): Account = Account(
    type = type,
    name = name,
    details = details,
    iconStyle = IconStyle(icon, color),
    currency = CurrencyTable.currenciesByCode[CurrencyCode(currencyCode)]
        ?: Currency(code = currencyCode, symbol = currencyCode, spaced = true),
    balance = balance,
    creditLimit = creditLimit,
    isPrimary = isPrimary,
    isArchived = isArchived,
    includeBalance = includeBalance,
    orderIndex = orderIndex,
    id = id,
)

/** The row of this account; id 0 makes a new row when inserted. */
internal fun Account.toDataCurrency(): AccountEntity = AccountEntity(
    id = id,
    name = name,
    details = details,
    type = type,
    currencyCode = currency.code,
    balance = balance,
    creditLimit = creditLimit,
    icon = iconStyle.icon,
    color = iconStyle.color,
    isPrimary = isPrimary,
    isArchived = isArchived,
    includeBalance = includeBalance,
    orderIndex = orderIndex,
)
