/*
 * Turns one account, the user settings and a date filter into the state of an account-details
 * screen. The account id is read from the saved navigation arguments. The account row, the
 * settings store and a locally held filter are combined, and buildState derives each new state;
 * transformLatest drops a build that is still running when newer input arrives. A missing filter
 * triggers resetFilter, which writes the default period into the filter flow and so runs the
 * combination again. The state starts as Loading and stays shared for five seconds after the last
 * collector leaves.
 */
package accountdetails

import app.account.Account
import app.account.AccountType
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.accounts.AccountSnapshots as CurrencyConverter
import app.accounts.BalanceHistoryUseCase as BalanceAggregator
import app.accounts.TransactionFlagUpdater as ResultStore
import app.chart.SelectionState as ChartInterval
import app.db.toCurrencyModel
import app.filterstate.FilterHolder as AccountFilterHolder
import app.time.DateUtils.toLocalDate as millisToLocalDate
import app.transactions.filter.DateRangeFilter as DateFilter
import util.AppUtils
import util.formatCurrencyWith
import java.math.BigDecimal
import java.time.LocalDate
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import navigation.requireIntArg
import app.dispatch2.DecimalUtils.isNegative
import app.dispatch2.DecimalUtils.isPositive
import app.dispatch2.DecimalUtils.percentageOf
import periods.rangeFor
import app.dao.AccountRepository
import app.repository.AccountSource
import app.repository.CurrencyRepository as SettingsRepository
import app.repository.SourceStore
import routes.ACCOUNT_ID_KEY
import app.settings.model.Settings as UserSettings
import timespan.monthSpan

/**
 * ViewModel for the account detail screen.
 *
 * State is exposed via [stateFlow]; it starts as [Loading].
 */
@OptIn(ExperimentalCoroutinesApi::class)
class CreditViewModel(
    savedStateHandle: SavedStateHandle,
    private val accountHolder: AccountFilterHolder,
    private val settingsRepository: SettingsRepository,
    accountDao: AccountSource,
    private val transactionSource: SourceStore,
    private val aggregator: BalanceAggregator,
    private val rateRepo: CurrencyConverter,
    private val resultStore: ResultStore
) : ViewModel() {

    /**
     * The id is read once at construction, so the state follows a single account for the
     * ViewModel's whole lifetime.
     */
    private val accountId: Int = requireIntArg(savedStateHandle, ACCOUNT_ID_KEY)

    /**
     * Selected date filter; null until [resetFilter] fills it from the settings.
     */
    private val inputState = MutableStateFlow<DateFilter?>(null)

    /**
     * Combines the settings, the account row and the date filter into the screen state.
     */
    val stateFlow: StateFlow<Any>

    init {
        // This cast throws ClassCastException unless the passed account source is the Room
        // repository.
        val accountQueries = (accountDao as AccountRepository).accountDao
        // Null account rows are dropped, so the combination waits until the account exists.
        val accountFlow = accountQueries.observeAccountById(accountId)
            .filterNotNull()
            .map { it.toCurrencyModel() }
        // combine emits only after all three sources have given a value. Because inputState starts
        // at null, the first pass always resets the filter.
        stateFlow = combine(
            settingsRepository.store,
            accountFlow,
            inputState
        ) { settings: UserSettings, account: Account, filter: DateFilter? ->
            if (filter == null) {
                // resetFilter suspends until the first settings value arrives and then sets
                // inputState. That makes combine run again with a non-null filter, while this pass
                // yields null.
                resetFilter()
                null
            } else {
                Triple(account, settings, filter)
            }
        }.transformLatest { values ->
            if (values != null) {
                // Null results from the reset pass are skipped, so the state stays Loading until a
                // filter exists.
                emit(buildState(values.first, values.second, values.third))
            }
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000),
            Loading
        )
    }

    /**
     * Select this account in [accountHolder].
     */
    fun selectAccount() {
        // Only an existing filter state is changed; a null holder value stays null. Any other
        // account filters are replaced by this single id.
        accountHolder.filter.update { state ->
            state?.copy(accountFilters = listOf(accountId))
        }
    }

    /**
     * Builds the screen state for the account: credit figures, converted balance and chart data.
     */
    private suspend fun buildState(
        account: Account,
        settings: UserSettings,
        filter: DateFilter
    ): AccountDetailsState {
        val firstMillis = transactionSource.getEarliestTimestamp(listOf(account.id))
        // With no transactions the earliest date falls back to today.
        val firstDate = if (firstMillis != null) millisToLocalDate(firstMillis) else LocalDate.now()
        var dateFilter = filter
        // An all-time filter runs from the first transaction up to today
        if (dateFilter.allTime) {
            // The open-ended filter becomes a fixed range from the earliest transaction date (or
            // today) to today, and its label is kept.
            dateFilter = DateFilter.create(dateFilter.label, firstDate..LocalDate.now())
        }
        val currency = account.currency
        // Credit figures appear only for credit accounts with a positive limit; every other
        // account gets null creditInfo.
        val creditInfo = if (account.type == AccountType.CREDIT && isPositive(account.creditLimit)) {
            val limit = account.creditLimit
            val balance = account.balance
            // Available credit is balance plus limit, so a balance of -300 with a limit of 1000
            // gives 700.
            val available = AppUtils.formatCurrencyWith(balance.add(limit), currency, settings.general.currencyFormat)
            val currencyFormat = settings.general.currencyFormat
            val limitText = AppUtils.formatCurrencyWith(limit, currency, currencyFormat)
            // Only a negative balance counts as used credit; a zero or positive balance shows zero
            // used and a 0 share.
            val usedText = if (isNegative(balance)) {
                AppUtils.formatCurrencyWith(balance.abs(), currency, currencyFormat)
            } else {
                AppUtils.formatCurrencyWith(BigDecimal.ZERO, currency, currencyFormat)
            }
            val usedPercent = if (isNegative(balance)) {
                // The share is capped at 100, so a debt above the limit never reports more than
                // 100.
                percentageOf(balance.abs(), limit).coerceAtMost(100.0f)
            } else {
                0.0f
            }
            CreditInfo(available, limitText, usedText, usedPercent)
        } else {
            null
        }
        // Accounts already in the main currency, compared by code, skip conversion and leave
        // convertedText null.
        val converted = if (currency.code == settings.general.mainCurrency.code) {
            null
        } else {
            rateRepo.convertTotal(listOf(account), settings.general.mainCurrency)
        }
        val months = monthSpan(dateFilter.dateRange)
        // The range length in months picks the chart bucket: up to 4 months gives DAY, up to 36
        // gives MONTH, longer gives YEAR. A 12-month range uses MONTH.
        val interval = if (months <= 4) {
            ChartInterval.DAY
        } else if (months <= 36) {
            ChartInterval.MONTH
        } else {
            ChartInterval.YEAR
        }
        val periodSettings = settings.general.date
        // The history is built from the account's current balance for the resolved filter, using
        // the month and year start days from the date settings.
        val chart = aggregator.buildHistory(
            interval,
            LocalDate.now(),
            false,
            periodSettings.firstDayOfMonth,
            periodSettings.firstDayOfYear,
            listOf(account.id),
            account.balance,
            dateFilter
        )
        val range = dateFilter.dateRange
        // An earlier period exists when the range misses the first transaction date, and a later
        // one when it misses today. Both flags are false while dateFilter reports allTime.
        val hasEarlier = !dateFilter.allTime && !range.contains(firstDate)
        val hasLater = !dateFilter.allTime && !range.contains(LocalDate.now())
        val convertedText = if (converted != null) {
            AppUtils.formatCurrencyWith(converted.amount, converted.currency, settings.general.currencyFormat)
        } else {
            null
        }
        // The arguments are positional, and hasLater comes before hasEarlier here; swapping them
        // would swap the two flags in the state.
        return Loaded(
            account.id,
            account.iconStyle,
            account.name,
            account.details,
            account.currency,
            account.balance,
            convertedText,
            creditInfo,
            account.isPrimary,
            dateFilter,
            settings.general.currencyFormat,
            chart,
            hasLater,
            hasEarlier
        )
    }

    /**
     * Replaces the filter with the default period from the settings.
     */
    private suspend fun resetFilter() {
        // Takes one snapshot of the settings, so the default period is resolved against the date
        // settings current at this moment.
        val settings = settingsRepository.store.first()
        val defaults = settings.screens.accountDetail.filterDefaults
        // The update ignores the previous value, so any earlier filter is replaced by the default
        // period.
        inputState.update {
            val period = defaults.defaultPeriod
            DateFilter(period, rangeFor(period, settings.general.date))
        }
    }
}
