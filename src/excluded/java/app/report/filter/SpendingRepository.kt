/*
 * Produces a stream of balance cards by combining settings, the selected date range and the
 * account balance flow, running buildReport for each combination. The selected range lives in
 * stateFlow, which starts as null. Because of filterNotNull, combine emits nothing until onStart
 * seeds the range from the saved balance-card label. applyFilter saves a new label and replaces
 * the range, while refresh saves the balance option and recomputes the range from the current
 * label. buildReport turns the range into chart granularity, a balance history and navigation
 * flags.
 */
package app.report.filter

import app.account.Account
import app.accounts.BalanceHistoryUseCase
import app.accounts.ItemLoader
import app.accounts.ItemSelector
import app.budget3.UiUtils
import app.chart.SelectionState
import app.common.accountBalanceFlow
import app.common.toAccountItems
import app.daterange.DateRangeMath
import app.period.PeriodUtils
import app.repository.AccountSource
import app.repository.CurrencyRepository
import app.repository.SourceStore
import app.settings.model.SettingsModel
import app.time.DateUtils
import app.transactions.filter.DateRangeFilter
import app.transactions.filter.DateRangeLabel
import home.BalanceCard
import java.math.BigDecimal
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update

class SpendingRepository(
    private val context: CurrencyRepository,
    private val source: AccountSource,
    private val store: SourceStore,
    private val calculator: BalanceHistoryUseCase,
    private val formatter: ItemSelector,
    private val preferences: ItemLoader
) {

    /**
     * Null means no range has been chosen yet, and it is the only state in which refresh leaves
     * the range alone.
     */
    private val stateFlow = MutableStateFlow<DateRangeFilter?>(null)

    val flow: Flow<BalanceCard> = combine(
        context.getSettings(),
        stateFlow.filterNotNull(),
        accountBalanceFlow(source, 3)
    ) { settings, filter, (balance, accounts) ->
        buildReport(balance, settings, filter, accounts)
    }.onStart {
        // This runs on every collection of flow, so each new collector re-seeds the range from the
        // saved label.
        val settings = context.getSettings().first()
        val label = settings.state.cards.balance.dateRangeLabel
        stateFlow.value = DateRangeFilter(label, DateRangeMath.create(label, settings.general.date))
    }

    suspend fun buildReport(
        balance: BigDecimal,
        settings: SettingsModel,
        filter: DateRangeFilter,
        accounts: List<Account>
    ): BalanceCard {
        // Only accounts with includeBalance count; their ids restrict both the earliest-timestamp
        // lookup and the balance history.
        val accountIds = accounts.filter { it.includeBalance }.map { it.accountId }
        // An empty filter list means that every account is included.
        val accountFilters = if (accountIds.size == accounts.size) emptyList() else accountIds
        // With no timestamp for the included accounts, the start falls back to today.
        val start = store.getEarliestTimestamp(accountIds)
            ?.let { DateUtils.toLocalDate(it) } ?: LocalDate.now()

        // An all-time filter is replaced by a concrete range from the earliest date to today,
        // keeping its label.
        val dateRangeFilter = if (filter.allTime) {
            DateRangeFilter(filter.label, UiUtils.dateRange(start, LocalDate.now()))
        } else {
            filter
        }

        val granularity = PeriodUtils.length(dateRangeFilter.dateRange)
        // A length of 3 gives DAY, 12 gives MONTH and 40 gives YEAR.
        val selectionState = if (granularity <= 4) {
            SelectionState.DAY
        } else if (granularity <= 36) {
            SelectionState.MONTH
        } else {
            SelectionState.YEAR
        }

        val balanceChangeTimeSeries = calculator.buildHistory(
            selection = selectionState,
            today = LocalDate.now(),
            includeTransfers = true,
            firstDayOfMonth = settings.general.date.firstDayOfMonth,
            firstDayOfYear = settings.general.date.firstDayOfYear,
            filter = accountIds,
            startingBalance = balance,
            dateRangeFilter = dateRangeFilter
        )

        // Going back is disabled for all-time ranges or when the range already contains the
        // earliest date.
        val canNavigatePrevious = !(dateRangeFilter.allTime || dateRangeFilter.dateRange.contains(start))

        // Going forward is disabled for all-time ranges or when the range already contains today.
        val canNavigateNext = !(dateRangeFilter.allTime || dateRangeFilter.dateRange.contains(LocalDate.now()))

        return BalanceCard(
            orderIndex = settings.state.cards.balance.orderIndex,
            accounts = toAccountItems(accounts, settings.general.currencyFormat),
            totalBalanceAccountFilters = accountFilters,
            dateRangeFilter = dateRangeFilter,
            currentBalance = balance,
            mainCurrency = settings.general.mainCurrency,
            currencyFormat = settings.general.currencyFormat,
            balanceChangeTimeSeries = balanceChangeTimeSeries,
            canNavigateNextDateRange = canNavigateNext,
            canNavigatePreviousDateRange = canNavigatePrevious,
            isExpanded = settings.state.cards.balance.expanded
        )
    }

    suspend fun refresh(force: Boolean) {
        context.saveBalanceOption(force)
        // The balance option is saved even when no range has been seeded yet.
        val filter = stateFlow.value ?: return
        val date = context.getSettings().first().general.date
        // Rebuilt from the current label with fresh settings, so a date rollover or
        // changed date settings move the range forward.
        stateFlow.update { current ->
            val label = current?.label ?: filter.label
            DateRangeFilter(
                label,
                DateRangeMath.create(label, date)
            )
        }
    }

    suspend fun applyFilter(label: DateRangeLabel) {
        // The label is persisted before the settings are read again, so the saved label and the
        // new range agree.
        context.saveDateRangeLabel(label)
        stateFlow.value = DateRangeFilter(label, DateRangeMath.create(label, context.getSettings().first().general.date))
    }
}
