/*
 * Holds the data for the home screen's balance card: accounts, current balance, currency
 * formatting and a balance time series for the chosen date range.
 */
package home

import app.accounts.model.BalanceHistory as BalanceChangeTimeSeries
import app.transactions.filter.DateRangeFilter
import app.currency.Currency
import pw.mivorio.myincome.domain.model.CurrencyFormat
import java.math.BigDecimal

/**
 * id defaults to 4, unlike 1 for CashFlowCard and 5 for CategoriesCard.
 */
data class BalanceCard(
    override val orderIndex: Int,
    override val id: Int = 4,
    val accounts: List<Any>,
    val totalBalanceAccountFilters: List<Any>,
    val dateRangeFilter: DateRangeFilter,
    val currentBalance: BigDecimal,
    val mainCurrency: Currency,
    val currencyFormat: CurrencyFormat,
    val balanceChangeTimeSeries: BalanceChangeTimeSeries,
    val canNavigateNextDateRange: Boolean,
    val canNavigatePreviousDateRange: Boolean,
    val isExpanded: Boolean,
) : HomeCard()
