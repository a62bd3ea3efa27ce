package app.accounts.model

import app.chart.SelectionState
import java.math.BigDecimal
import java.time.LocalDate
import java.time.Year
import java.time.YearMonth

/** One period of a balance history. */
sealed interface BalancePeriod

data class DayPeriod(val date: LocalDate) : BalancePeriod

data class MonthPeriod(val month: YearMonth) : BalancePeriod

data class YearPeriod(val year: Year) : BalancePeriod

/** The balance at the end of [period] and the net change within it. */
data class BalanceEntry(
    val period: BalancePeriod,
    val balance: BigDecimal,
    val change: BigDecimal,
)

/** Balances per [type] period over [dateRange], newest first; [amount] is the net change over the range. */
data class BalanceHistory(
    val type: SelectionState,
    val dateRange: ClosedRange<LocalDate>,
    val amount: BigDecimal,
    val entries: List<BalanceEntry>,
)
