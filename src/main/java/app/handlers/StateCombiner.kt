/*
 * Turns each set of inputs from the screen's input flow into the Loaded state. The cash flow uses
 * only transactions inside the filter's own range, while the layout uses every transaction the
 * inputs carry, which for a calendar can span the wider shown range. Transactions are grouped by
 * local date once, and that map is shared by the day and month calendars; the year calendar gets
 * the filter's range split into months.
 */
package app.handlers

import app.budget.ui2.filterByDateRangeDefaultZone
import app.calendar2.DayCalendarDataBuilder
import app.calendar2.LayoutType
import app.calendar2.ListLayoutData
import app.calendar2.Loaded
import app.calendar2.MonthCalendarDay
import app.calendar2.MonthCalendarLayoutData
import app.calendar2.OverviewViewModel
import app.calendar2.YearCalendarDataBuilder
import app.datemath.DateRangeMath
import app.dispatch2.isZero
import app.flows.OverviewInputs
import app.formatting.formatCurrency
import app.money.Money2
import app.settings.model.Settings
import app.transaction2.Transaction
import app.transaction2.TransferTransaction
import app.transactions2.calculateTotals
import app.ui.model.CashFlow
import java.time.LocalDate
import java.time.ZoneId
import util.epochMillisToLocalDate

/**
 * The transactions screen's state from the settings and one set of inputs (OverviewInputs): the
 * search history, the cash flow of the filter's own range (booked income and expenses) and the
 * layout's data. [kind] is the view model's lambda number (1: the screen state).
 */
class StateCombiner(private val viewModel: OverviewViewModel, private val kind: Int) :
    suspend (Settings, Any?) -> Any? {

    override suspend fun invoke(settings: Settings, value: Any?): Any? {
        // The cast throws ClassCastException for any value that is not OverviewInputs.
        val inputs = value as OverviewInputs
        // A calendar may have loaded extra days around the filter's range; they are cut off here
        // so the totals cover only the filter's range, and an all-time filter skips the cut.
        val own = if (inputs.filter.allTime) inputs.transactions
        else inputs.transactions.filterByDateRangeDefaultZone(inputs.filter.dateRange)
        val (income, expenses) = calculateTotals(ArrayList(own), false)
        // The net balance is income minus expenses, for example 500 and 320 give 180, formatted
        // with the same settings as both totals.
        val cashFlow = CashFlow(
            formatCurrency(income, settings),
            formatCurrency(expenses, settings),
            Money2(income.subtract(expenses), formatCurrency(income.subtract(expenses), settings)),
        )
        val zone = ZoneId.systemDefault()
        // Dates come from timestamps in the system zone; a day without transactions has no key, so
        // lookups fall back to an empty list.
        val byDate = LinkedHashMap<LocalDate, List<Transaction>>(inputs.transactions.groupBy { epochMillisToLocalDate(it.timestamp, zone) })
        val layout = when (inputs.layout) {
            // The list layout shows every transaction of the inputs, newest timestamp first.
            LayoutType.LIST -> ListLayoutData(ArrayList(inputs.transactions.sortedByDescending { it.timestamp }))
            LayoutType.DAY_CALENDAR -> DayCalendarDataBuilder(inputs.shown.dateRange, byDate, settings).build()
            // One grid cell per day of the shown range, including days outside the filter's range,
            // with the filter's own range passed alongside.
            LayoutType.MONTH_CALENDAR -> MonthCalendarLayoutData(
                DateRangeMath.daysIn(inputs.shown.dateRange).mapTo(ArrayList()) { day -> monthDay(day, byDate[day].orEmpty(), settings) },
                inputs.filter.dateRange,
            )
            // Months are split from the filter's range rather than the shown one, using the date
            // settings.
            LayoutType.YEAR_CALENDAR -> YearCalendarDataBuilder(
                ArrayList(viewModel.monthSplitter.split(inputs.filter.dateRange, settings.general.date)),
                inputs.transactions,
                viewModel,
                settings,
            ).build()
        }
        return Loaded(settings.state.transactionsSearchHistory.toList(), cashFlow, layout)
    }

    /** A month grid day: booked totals (scheduled ones too when all of the day's are), null when zero. */
    private fun monthDay(day: LocalDate, transactions: List<Transaction>, settings: Settings): MonthCalendarDay {
        // On an empty list all gives true, so a day without transactions counts as scheduled.
        val isScheduled = transactions.all { it.isScheduled }
        // Zero totals become null, so the cell shows no amount for them.
        val (income, expenses) = calculateTotals(ArrayList(transactions), isScheduled)
        return MonthCalendarDay(
            day,
            isScheduled,
            if (income.isZero()) null else formatCurrency(income, settings),
            if (expenses.isZero()) null else formatCurrency(expenses, settings),
            transactions.any { it is TransferTransaction },
        )
    }
}
