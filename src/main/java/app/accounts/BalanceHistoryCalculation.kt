/*
 * Builds a balance history by walking backwards one day, month or year at a time, from startDate
 * down to the start of the date range. Each step filters the transactions to the period and sums
 * them with computeBalance. It then records an entry holding the balance at the end of that period
 * and the period's change. Finally it subtracts the change, so the next, earlier period starts
 * from the balance before it. Periods later than the range end move the running balance but get no
 * entry. The total amount adds up the per-period changes, or the shifted periods when a custom
 * month or year start is set.
 */
package app.accounts

import app.chart.SelectionState
import app.accounts.model.BalanceEntry
import app.accounts.model.BalanceHistory
import app.accounts.model.DayPeriod
import app.accounts.model.MonthPeriod
import app.accounts.model.YearPeriod
import app.budget.ui2.filterByDatePair
import app.recurring3.computeBalance
import app.transaction2.Balance
import app.transactions.filter.DateRangeFilter
import util.AppUtils
import java.math.BigDecimal
import java.time.LocalDate
import java.time.MonthDay
import java.time.Year
import java.time.YearMonth
import java.time.ZoneId

/**
 * openingBalance is the balance as of startDate, the latest date walked; every earlier balance is
 * derived from it by subtraction. periodStartDay and yearStartDay change only the summed amount in
 * MONTH and YEAR mode, never the entries.
 */
class BalanceHistoryCalculation(
    val periodType: SelectionState,
    val useCase: BalanceHistoryUseCase,
    val transactions: List<Balance>,
    val startDate: LocalDate,
    val dateRange: DateRangeFilter,
    val inverted: Boolean,
    val filters: List<Int>,
    val openingBalance: BigDecimal,
    val periodStartDay: Int,
    val yearStartDay: MonthDay
) {
    fun calculate(): BalanceHistory {
        // Every period filter in all three modes uses this same system default zone.
        val zone = ZoneId.systemDefault()

        val history = when (periodType) {
            SelectionState.DAY -> {
                var amount = BigDecimal.ZERO
                var currentBalance = openingBalance
                val items = mutableListOf<BalanceEntry>()
                // given balance, calculate the balance for the previous day
                var currentDate = this.startDate
                // The loop stops once the date falls before the range start; if startDate is
                // already earlier, no entry is made and the fallback below applies.
                while (currentDate >= dateRange.dateRange.start) {
                    val period = AppUtils.createClosedRange(currentDate, currentDate)
                    val txns = filterByDatePair(transactions, period, zone)
                    val balance = computeBalance(filters, txns, inverted)
                    // Days after the range end still reduce currentBalance, so the first recorded
                    // entry carries the balance as of the range end.
                    if (currentDate <= dateRange.dateRange.endInclusive) {
                        items.add(BalanceEntry(DayPeriod(currentDate), currentBalance, balance))
                        amount += balance
                    }
                    // remove this day's transactions from the running balance
                    currentBalance -= balance
                    currentDate = currentDate.minusDays(1)
                }
                BalanceHistory(SelectionState.DAY, dateRange.dateRange, amount, items.toList())
            }

            SelectionState.MONTH -> {
                var amount = BigDecimal.ZERO
                var currentBalance = openingBalance
                var currentMonth = YearMonth.from(this.startDate)
                val endMonth = YearMonth.from(dateRange.dateRange.start)
                val items = mutableListOf<BalanceEntry>()

                // Months are compared as a whole, so the month containing the range start is
                // always visited even when the range begins mid-month, and its period filter spans
                // the full calendar month.
                while (currentMonth >= endMonth) {
                    val period = AppUtils.createClosedRange(currentMonth.atDay(1), currentMonth.atEndOfMonth())
                    val txns = filterByDatePair(transactions, period, zone)
                    val balance = computeBalance(filters, txns, inverted)

                    // With a custom start day, amount sums the shifted period (periodStartDay up
                    // to the day before it next month), while entries keep calendar-month changes.
                    // A start day past the end of a shorter month falls on that month's last day.
                    val newBalance = if (periodStartDay != 1) {
                        // Example: a periodStartDay of 31 for February 2023 gives a start of 28
                        // February and an end of 30 March, the day before 31 March.
                        val startDate = currentMonth.atDay(minOf(periodStartDay, currentMonth.lengthOfMonth()))
                        val nextMonth = currentMonth.plusMonths(1)
                        val endDate = nextMonth.atDay(minOf(periodStartDay, nextMonth.lengthOfMonth())).minusDays(1)
                        computeBalance(
                            filters,
                            filterByDatePair(
                                transactions,
                                AppUtils.createClosedRange(startDate, endDate),
                                zone
                            ),
                            inverted
                        )
                    } else balance

                    if (YearMonth.from(currentMonth) > YearMonth.from(dateRange.dateRange.endInclusive)) {
                        // after the end of the range: no entry and no amount
                    } else {
                        // The entry stores the calendar-month change rather than the shifted
                        // total, so each entry's balance minus its change equals the balance of
                        // the entry before it.
                        items.add(BalanceEntry(MonthPeriod(currentMonth), currentBalance, balance))
                        amount += newBalance
                    }
                    // reverse current balance (total balance, after this transaction)
                    currentBalance = currentBalance.subtract(balance)
                    currentMonth = currentMonth.minusMonths(1)
                }
                BalanceHistory(SelectionState.MONTH, dateRange.dateRange, amount, items.toList())
            }

            SelectionState.YEAR -> {
                var amount = BigDecimal.ZERO
                var currentBalance = openingBalance
                var currentYear = Year.from(this.startDate)
                val endYear = Year.from(dateRange.dateRange.start)
                // Holds the year of the range end; later years only roll the running balance back.
                val firstDefinedYear = Year.from(dateRange.dateRange.endInclusive)
                // January 1 means plain calendar years; any other yearStartDay switches the summed
                // amount to shifted fiscal years.
                val startOfFiscalYear = MonthDay.of(1, 1)
                val items = mutableListOf<BalanceEntry>()

                while (currentYear >= endYear) {
                    // The period runs from 1 January through 31 December of currentYear.
                    val period = AppUtils.createClosedRange(currentYear.atDay(1), currentYear.atMonth(12).atEndOfMonth())
                    val txns = filterByDatePair(transactions, period, zone)
                    val balance = computeBalance(filters, txns, inverted)

                    val newBalance = if (yearStartDay != startOfFiscalYear) {
                        // Example: a yearStartDay of 1 April in 2023 sums 1 April 2023 through 31
                        // March 2024; atMonthDay moves 29 February to 28 February in a non-leap
                        // year.
                        val startDate = currentYear.atMonthDay(yearStartDay)
                        val endDate = startDate.plusYears(1).minusDays(1)
                        computeBalance(
                            filters,
                            filterByDatePair(
                                transactions,
                                AppUtils.createClosedRange(startDate, endDate),
                                zone
                            ),
                            inverted
                        )
                    } else balance

                    if (currentYear > firstDefinedYear) {
                        // after the end of the range: no entry and no amount
                    } else {
                        items.add(BalanceEntry(YearPeriod(currentYear), currentBalance, balance))
                        amount += newBalance
                    }
                    // reverse current balance (total balance, after this transaction)
                    currentBalance = currentBalance.subtract(balance)
                    currentYear = currentYear.minusYears(1)
                }
                BalanceHistory(SelectionState.YEAR, dateRange.dateRange, amount, items.toList())
            }

        }

        // no periods in range: a single entry carrying the opening balance
        if (history.entries.isEmpty()) {
            // Entries are empty when, for example, startDate lies before the range start at the
            // chosen granularity, so the loop never runs; the single entry then uses the period
            // containing startDate.
            val period = when (periodType) {
                SelectionState.DAY -> DayPeriod(startDate)
                SelectionState.MONTH -> MonthPeriod(YearMonth.from(startDate))
                SelectionState.YEAR -> YearPeriod(Year.from(startDate))
            }
            // The returned range shrinks to startDate alone, and amount stays as accumulated,
            // which is zero because no period contributed.
            return BalanceHistory(
                history.type,
                AppUtils.createClosedRange(startDate, startDate),
                history.amount,
                listOf(BalanceEntry(period, openingBalance, BigDecimal.ZERO))
            )
        }
        return history
    }


}
