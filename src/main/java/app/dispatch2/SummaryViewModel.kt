/*
 * Builds the Summary screen state from the active transaction filter. Each filter emission resets
 * any chart grouping and re-runs a transaction query. Every combination of settings, query result
 * and grouping then goes through loadSummary, which produces cash-flow totals, per-day, per-week
 * and per-month averages and, unless the range is all-time, a comparison with a shifted range.
 * loadSummary reads the filter flow and the currency store again and runs a second query, so each
 * recomputation touches those sources more than once. groupTotalsByPeriod buckets dated samples
 * into day, month or year totals.
 */
package app.dispatch2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.budget.ui2.filterByDatePair
import app.chart.SelectionState
import app.chart.SelectionState as PeriodType
import app.repository.CurrencyRepository
import app.dao.SettingsSync
import app.dispatch2.Data as PeriodData
import app.dates.datesOf
import app.dates.daysIn
import app.filterstate.FilterHolder
import app.formatting.formatCurrency
import app.money.Money2
import app.accounts.model.DayPeriod
import app.accounts.model.MonthPeriod
import app.accounts.model.YearPeriod
import app.settings.model.Settings as SettingsModel
import app.transaction2.Balance as IndexedSample
import app.transaction2.RegularTransactionRef
import app.transaction2.RegularTransaction.TransactionType
import app.transactions.filter.DateRangeFilter
import app.transactions.filter.DateRangeLabel
import app.transactions.filter.TransactionsFilter
import app.transactions2.TransactionQueryFactory
import app.transactions2.calculateTransactionTotals
import app.ui.compose.shiftDateFilter
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate
import java.time.Year
import java.time.YearMonth
import java.time.ZoneId
import kotlin.math.max
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

/**
 * ViewModel for the Summary screen.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class SummaryViewModel(
    filterHolder: FilterHolder,
    private val settingsSync: SettingsSync,
    private val transactionQueryFactory: TransactionQueryFactory,
    private val settingsRepository: CurrencyRepository,
) : ViewModel() {

    /**
     * Chart grouping chosen by the user; null means none. It is one of the combine inputs, so each
     * change re-runs loadSummary in full, including the comparison query.
     */
    private val periodSelection = MutableStateFlow<SelectionState?>(null)

    /**
     * loadSummary reads this stream's current value with first(), without going through the
     * selection reset in periodFlow.
     */
    private val basePeriodFlow: Flow<TransactionsFilter> = filterHolder.periodFlow

    // Clears the selection whenever the filter changes.
    private val periodFlow: Flow<TransactionsFilter> =
        basePeriodFlow.onEach { periodSelection.value = null }

    /** Builds the cash flow, the averages and the comparison with the previous period. */
    private suspend fun loadSummary(
        settings: SettingsModel,
        txs: List<RegularTransactionRef>,
    ): PeriodData {
        // net is income minus expenses, so it is negative when expenses exceed income.
        val (totalIncome, totalExpenses) = calculateTransactionTotals(txs)
        val net = totalIncome.subtract(totalExpenses)

        val income =
            formatCurrency(totalIncome, settings)
        val expense =
            formatCurrency(totalExpenses, settings)
        val netBalance =
            Money2(net, formatCurrency(net, settings))
        val cashFlowData = CashFlowData(income, expense, netBalance)

        // Date range and days for averaging
        val filter = basePeriodFlow.first()
        val dateRangeFilter = filter.dateRangeFilter
        val dateRangeUserSelects = dateRangeFilter.dateRange
        val today = LocalDate.now()
        // While the range is still running, averages count days only up to today. For Jan 1..Jan
        // 31 viewed on Jan 10, the divisor is daysIn(Jan 1..Jan 10); once the range has ended, its
        // full length is used.
        val daysForAvg: Int = if (today.isAfter(dateRangeUserSelects.endInclusive)) {
            max(1, daysIn(dateRangeUserSelects))
        } else {
            // max(1, …) keeps the divisor at least 1, so a range starting after today, or any
            // zero-day result, cannot divide by zero.
            max(1, daysIn(dateRangeUserSelects.start..today))
        }

        val rm = RoundingMode.HALF_UP

        // Per-day values are rounded HALF_UP to four decimals, and the weekly and monthly figures
        // are multiplied from these rounded values. For example, 1000 over 30 days gives 33.3333
        // per day and 233.3331 per week.
        val incomePerDay = totalIncome.divide(BigDecimal(daysForAvg), 4, rm)
        val expensePerDay = totalExpenses.divide(BigDecimal(daysForAvg), 4, rm)
        val incomePerWeek = incomePerDay.multiply(BigDecimal(7))
        val expensePerWeek = expensePerDay.multiply(BigDecimal(7))

        val timeFrame = dateRangeFilter.label
        // The real length of the start month (February 2023 gives 28) is used only for MONTH
        // ranges with the calendar-days preference equal to 1. Every other case uses the fixed
        // 30.4369.
        val daysBasedOnTimeFrame = if (timeFrame == DateRangeLabel.MONTH) {
            val s = settingsRepository.store.first()
            if (s.preferences.calculatePeriodBasedOnCalendarDays.value == 1) {
                dateRangeUserSelects.start.lengthOfMonth().toLong().toBigDecimal()
            } else {
                BigDecimal(30.4369)
            }
        } else {
            BigDecimal(30.4369)
        }

        val incomePerMonth = incomePerDay.multiply(daysBasedOnTimeFrame)
        val expensePerMonth = expensePerDay.multiply(daysBasedOnTimeFrame)

        val averages = AveragesData(
            avgDayIncome = formatCurrency(incomePerDay, settings),
            avgDayExpenses = formatCurrency(expensePerDay, settings),
            avgWeekIncome = formatCurrency(incomePerWeek, settings),
            avgWeekExpenses = formatCurrency(expensePerWeek, settings),
            avgMonthIncome = formatCurrency(incomePerMonth, settings),
            avgMonthExpenses = formatCurrency(expensePerMonth, settings),
        )

        // All-time ranges get no comparison: vsPeriodData is null and the second query is skipped.
        if (dateRangeFilter.label == DateRangeLabel.ALL_TIME) {
            return PeriodData(
                period = dateRangeFilter,
                cashFlowData = cashFlowData,
                averagesData = averages,
                vsPeriodData = null,
            )
        }

        // The comparison filter keeps every other criterion of the current filter and only swaps
        // in the shifted date range, rebuilt with the same label.
        val vsPrev = shiftDateFilter(dateRangeFilter, false)
        val prevFilter = filter.copy(
            dateRangeFilter = DateRangeFilter.create(dateRangeFilter.label, vsPrev.dateRange),
        )

        // first() takes one snapshot of the comparison query. Later changes to those transactions
        // show only when another input triggers a recomputation.
        val prevTxs = transactionQueryFactory.createQuery(prevFilter).first()
        val regularPrev = prevTxs.filterIsInstance<RegularTransactionRef>()
        val incomePrev = mutableListOf<RegularTransactionRef>()
        val expensePrev = mutableListOf<RegularTransactionRef>()
        for (t in regularPrev) {
            // Any type other than INCOME counts as expense, and empty groups fold to zero.
            if (t.type == TransactionType.INCOME) incomePrev.add(t) else expensePrev.add(t)
        }

        val totalIncomePrev = incomePrev.fold(BigDecimal.ZERO) { acc, t -> acc + t.mainCurrencyAmount }
        val totalExpensesPrev = expensePrev.fold(BigDecimal.ZERO) { acc, t -> acc + t.mainCurrencyAmount }

        val incomeDiff = totalIncome.subtract(totalIncomePrev)
        val expenseDiff = totalExpenses.subtract(totalExpensesPrev)

        // A percentage is produced only when both totals are positive or both are negative. Zero
        // or a sign change yields null, which also keeps a zero divisor out. For example, previous
        // 200 and current 250 give 50/200 = 0.2500, times 100 = 25.0000; -200 and -250 also give
        // 25.0000.
        val incomeChangePercentage = when {
            totalIncomePrev.isPositive && totalIncome.isPositive ->
                totalIncome.subtract(totalIncomePrev)
                    .divide(totalIncomePrev, 4, rm)
                    .multiply(BigDecimal(100))
            totalIncomePrev.isNegative && totalIncome.isNegative ->
                totalIncome.subtract(totalIncomePrev)
                    .divide(totalIncomePrev, 4, rm)
                    .multiply(BigDecimal(100))
            else -> null
        }

        // Same rule for expenses: previous 400 and current 300 give -100/400 × 100 = -25.0000.
        val expenseChangePercentage = when {
            totalExpensesPrev.isPositive && totalExpenses.isPositive ->
                totalExpenses.subtract(totalExpensesPrev)
                    .divide(totalExpensesPrev, 4, rm)
                    .multiply(BigDecimal(100))
            totalExpensesPrev.isNegative && totalExpenses.isNegative ->
                totalExpenses.subtract(totalExpensesPrev)
                    .divide(totalExpensesPrev, 4, rm)
                    .multiply(BigDecimal(100))
            else -> null
        }

        // The diffs keep both the raw BigDecimal and its formatted text, while the previous totals
        // are passed only as text.
        val vsPeriod = VsPeriodData(
            period = DateRangeFilter.withDateRange(dateRangeFilter, vsPrev.dateRange),
            vsPeriodIncome = formatCurrency(totalIncomePrev, settings),
            vsPeriodExpenses = formatCurrency(totalExpensesPrev, settings),
            vsPeriodIncomeDiff = Money2(incomeDiff, formatCurrency(incomeDiff, settings)),
            vsPeriodExpensesDiff = Money2(expenseDiff, formatCurrency(expenseDiff, settings)),
            vsPeriodIncomeRelativeDiff = incomeChangePercentage,
            vsPeriodExpensesRelativeDiff = expenseChangePercentage,
        )

        return PeriodData(
            period = dateRangeFilter,
            cashFlowData = cashFlowData,
            averagesData = averages,
            vsPeriodData = vsPeriod,
        )
    }

    /**
     * flatMapLatest cancels the query of a superseded filter. stateIn starts at Loading and keeps
     * the upstream alive for 5 seconds after the last subscriber leaves. The reset in periodFlow
     * runs inside this collection, so the selection clears only while uiState is collected.
     */
    val uiState: StateFlow<SummaryUiState> = combine(
        settingsRepository.store.distinctUntilChanged { old, new -> old == new },
        periodFlow.flatMapLatest { filter -> transactionQueryFactory.createQuery(filter) },
        periodSelection,
    ) { settings, transactions, selection ->
        SummaryUiState.Success(
            summary = loadSummary(settings, transactions.filterIsInstance<RegularTransactionRef>()),
            selection = selection,
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), SummaryUiState.Loading)

    /** Groups the chart by [granularity] until the filter changes. */
    fun updateChartGranularity(granularity: SelectionState) {
        // Each call re-triggers the combine in uiState, which recomputes the whole summary.
        periodSelection.value = granularity
    }

    /**
     * Keys are DayPeriod, MonthPeriod or YearPeriod depending on periodType, so the key type is
     * only Any. Each value sums mainCurrencyAmount over the samples that filterByDatePair picks
     * for that bucket in the system default zone.
     */
    private fun groupTotalsByPeriod(
        samples: List<IndexedSample>,
        dateRange: ClosedRange<LocalDate>,
        periodType: PeriodType,
    ): Map<out Any, BigDecimal> {
        val zone = ZoneId.systemDefault()
        // Each day filters the whole sample list again, so the work grows with days times samples.
        val bucketSample: (LocalDate) -> BigDecimal = { d ->
            val day = d..d
            filterByDatePair(samples, day, zone).fold(BigDecimal.ZERO) { acc, s -> acc.add(s.mainCurrencyAmount) }
        }
        return when (periodType) {
            PeriodType.DAY -> {
                datesOf(dateRange).associate { d ->
                    val total = bucketSample(d)
                    DayPeriod(d) to total
                }
            }
            PeriodType.MONTH -> {
                // Months run inclusively from the start month to the end month, and each bucket
                // spans the whole calendar month. For example, Jan 15..Mar 10 yields Jan, Feb and
                // Mar, and the Jan and Mar buckets include days outside the range. A start after
                // the end gives an empty map.
                val months = YearMonth.from(dateRange.start)..YearMonth.from(dateRange.endInclusive)
                val ymList = ArrayList<YearMonth>()
                var current = months.start
                while (current <= months.endInclusive) {
                    ymList.add(current)
                    current = current.plusMonths(1)
                }
                ymList.associate { ym ->
                    val day = ym.atDay(1)..ym.atEndOfMonth()
                    val total = filterByDatePair(samples, day, zone)
                        .fold(BigDecimal.ZERO) { acc, s -> acc.add(s.mainCurrencyAmount) }
                    MonthPeriod(month = ym) to total
                }
            }
            PeriodType.YEAR -> {
                // Years follow the same rule as months, with y.length() giving 365 or 366 for the
                // last day.
                val years = Year.from(dateRange.start)..Year.from(dateRange.endInclusive)
                val yearList = ArrayList<Year>()
                var current = years.start
                while (current <= years.endInclusive) {
                    yearList.add(current)
                    current = current.plusYears(1)
                }
                yearList.associate { y ->
                    val day = y.atDay(1)..y.atDay(y.length())
                    val total = filterByDatePair(samples, day, zone)
                        .fold(BigDecimal.ZERO) { acc, s -> acc.add(s.mainCurrencyAmount) }
                    YearPeriod(year = y) to total
                }
            }
        }
    }
}
