package income.app.core.ui.accounts

import pw.mivorio.myincome.data.entities.Account
import pw.mivorio.myincome.data.model.Currency

/** An account card of the dashboard's accounts tab, with the base currency it is shown against. */
data class AccountItem(val account: Account, val baseCurrency: Currency)
