/*
 * Builds year-calendar data with one entry per given range, kept in input order. Each range
 * filters the full transaction list and totals it without scheduled transactions. The
 * weekSplitter, using the date setting, splits the range into child ranges, and each child range
 * is filtered and totalled the same way. Each level gets a CashFlow of formatted income, expenses
 * and net total.
 */
package app.calendar2

import app.budget.ui2.filterByDateRangeDefaultZone
import app.daterange.DateRange
import app.formatting.formatCurrency
import app.money.Money2
import app.settings.model.Settings as SettingsModel
import app.transaction2.Transaction
import app.transactions2.calculateTotals
import app.ui.model.CashFlow

class YearCalendarDataBuilder(
    private val ranges: ArrayList<DateRange>,
    private val transactions: List<Transaction>,
    private val repository: OverviewViewModel,
    private val formatter: SettingsModel
) {
    fun build(): YearCalendarLayoutData {
        val mappedRanges = ranges.mapTo(ArrayList(ranges.size)) { range ->
            val rangeTransactions = transactions.filterByDateRangeDefaultZone(range)
            // Each week filters the whole transaction list again, not just this range's subset.
            val (income, expense) = calculateTotals(ArrayList(rangeTransactions), includeScheduled = false)

            // The split uses the general date settings, so week boundaries follow the user's
            // configuration.
            val childRanges = repository.weekSplitter.split(
                range,
                formatter.general.date
            )

            val weekly = childRanges.map { childRange ->
                val weekTransactions = transactions.filterByDateRangeDefaultZone(childRange)
                val (weekIncome, weekExpense) = calculateTotals(ArrayList(weekTransactions), includeScheduled = false)
                YearCalendarWeek(
                    weekRange = childRange,
                    weekCashFlow = CashFlow(
                        income = formatCurrency(weekIncome, formatter),
                        expenses = formatCurrency(weekExpense, formatter),
                        total = Money2(weekIncome.subtract(weekExpense), formatCurrency(weekIncome.subtract(weekExpense), formatter))
                    )
                )
            }

            // Unlike the day builder, zero totals here are still formatted rather than set to
            // null.
            YearCalendarMonth(
                range,
                CashFlow(
                    income = formatCurrency(income, formatter),
                    expenses = formatCurrency(expense, formatter),
                    total = Money2(income.subtract(expense), formatCurrency(income.subtract(expense), formatter))
                ),
                ArrayList(weekly),
            )
        }

        return YearCalendarLayoutData(mappedRanges)
    }
}
