/*
 * Holds the screen state once an account has loaded: its identity, icon and balances, optional
 * credit info, the active date range filter, formatting, balance history, and whether the previous
 * and next periods can be reached.
 */
package accountdetails

import app.currency.Currency
import pw.mivorio.myincome.domain.model.CurrencyFormat
import app.model.IconStyle
import app.accounts.model.BalanceHistory as BalanceChangeTimeSeries
import app.transactions.filter.DateRangeFilter
import java.math.BigDecimal

data class Loaded(
    val accountId: Int,
    val iconStyle: IconStyle,
    val name: String,
    val details: String?,
    val currency: Currency,
    val currentBalance: BigDecimal,
    val currentBalanceMainCurrency: String?,
    val creditInfo: CreditInfo?,
    val isPrimary: Boolean,
    val dateRangeFilter: DateRangeFilter,
    val currencyFormat: CurrencyFormat,
    val balanceChangeTimeSeries: BalanceChangeTimeSeries,
    val canNavigateNextPeriod: Boolean,
    val canNavigatePreviousPeriod: Boolean,
) : AccountDetailsState()
