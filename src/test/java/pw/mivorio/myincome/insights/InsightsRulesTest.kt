/*
 * Checks the insights tab's results against rows written to an empty database: each test clears
 * the tables, inserts budgets, accounts and transactions through the InsightsTestData helpers, and
 * reads what a view model produces. Dates are mostly built relative to the current day, so the
 * expectations are derived the same way instead of being fixed. The forecast curve, the per-period
 * average and the budget progress are also called directly with plain values.
 */
package pw.mivorio.myincome.insights

import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import pw.mivorio.myincome.data.entities.TransactionType.EXPENSE
import pw.mivorio.myincome.insights.InsightsTestData.account
import pw.mivorio.myincome.insights.InsightsTestData.await
import pw.mivorio.myincome.insights.InsightsTestData.budget
import pw.mivorio.myincome.insights.InsightsTestData.day
import pw.mivorio.myincome.insights.InsightsTestData.transaction
import pw.mivorio.myincome.insights.InsightsTestData.viewModel
import pw.mivorio.myincome.insights.budgets.BudgetProgress
import pw.mivorio.myincome.insights.budgets.BudgetsViewModel
import pw.mivorio.myincome.insights.forecast.ChartType
import pw.mivorio.myincome.insights.forecast.ForecastCurve
import pw.mivorio.myincome.insights.forecast.ForecastViewModel
import pw.mivorio.myincome.insights.stats.StatsViewModel
import pw.mivorio.myincome.data.entities.Transaction
import com.github.mikephil.charting.data.LineDataSet
import java.math.BigDecimal
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

/** The computing rules of the insights tab, through its view models and the app's database. */
@RunWith(AndroidJUnit4::class)
class InsightsRulesTest {

    /**
     * Runs before every test, so rows from an earlier test never enter a later test's counts or
     * sums.
     */
    @Before
    fun emptyTables() = InsightsTestData.clear()

    /**
     * Moves monthsFromNow months from today, then picks dayOfMonth, where 0 means the last day of
     * that month. Example: cal(-2, 0, endOfDay = true) is the last day of the month two months
     * back at 23:59:59.999.
     */
    private fun cal(monthsFromNow: Int, dayOfMonth: Int, endOfDay: Boolean = false): Date = Calendar.getInstance().apply {
        add(Calendar.MONTH, monthsFromNow)
        set(Calendar.DAY_OF_MONTH, if (dayOfMonth == 0) getActualMaximum(Calendar.DAY_OF_MONTH) else dayOfMonth)
        // The end-of-day time makes the value an inclusive period end; otherwise the value is that
        // day's midnight, a period start.
        if (endOfDay) { set(Calendar.HOUR_OF_DAY, 23); set(Calendar.MINUTE, 59); set(Calendar.SECOND, 59); set(Calendar.MILLISECOND, 999) }
        else { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
    }.time

    @Test
    fun budgetPeriodsMoveUpToTodayAndEachCountsItsOwnSpending() {
        // Monthly from the 1st two months ago, as the form saves it; carry-over is stored but the
        // list's amounts stay the budget's amount.
        budget("Food", "100", "MONTHLY", cal(-2, 1), cal(-2, 0, endOfDay = true), carryOver = true)
        budget("Rent", "900", "MONTHLY", cal(-2, 15), cal(-1, 14, endOfDay = true))
        // 09:00 on the 10th two months back falls inside Food's first period.
        transaction(EXPENSE, "30", Calendar.getInstance().apply { time = cal(-2, 10); add(Calendar.HOUR, 9) }.time)
        transaction(EXPENSE, "50", day(0, hour = 0))

        // Blocks until the emitted list holds both budgets, so the assertions never see a partial
        // load.
        val items = viewModel(BudgetsViewModel::class.java).budgets.await { it.size == 2 }
        val food = items.single { it.name == "Food" }
        // The current period runs from this month's 1st to its last day.
        assertEquals(cal(0, 1) to cal(0, 0, endOfDay = true), food.startDate to food.endDate)
        assertEquals(listOf(cal(-2, 1), cal(-1, 1)), food.transactions.map { it.startDate })
        // Each past period counts only its own rows: 30 in the first and 0 in the second, while
        // today's 50 shows up only in the current spent.
        assertEquals(listOf(30, 0), food.transactions.map { it.spent.toInt() })
        assertEquals(50, food.spent.toInt())
        assertEquals(100, food.amount.toInt())

        // A period not starting on the 1st moves by calendar months: 15th to 14th.
        val rent = items.single { it.name == "Rent" }
        // From the 15th onward the current Rent period began on this month's 15th; before that, it
        // began on last month's 15th.
        val back = if (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) >= 15) 0 else -1
        assertEquals(cal(back, 15) to cal(back + 1, 14, endOfDay = true), rent.startDate to rent.endDate)
    }

    @Test
    fun monthlyBudgetFromAMonthEndCountsEachDayOnce() {
        // From Dec 31 to Jan 30, as the form saves it; Feb 28 lies where two periods meet.
        budget("Gifts", "100", "MONTHLY", GregorianCalendar(2022, Calendar.DECEMBER, 31).time,
            Date(GregorianCalendar(2023, Calendar.JANUARY, 31).timeInMillis - 1))
        transaction(EXPENSE, "10", GregorianCalendar(2023, Calendar.FEBRUARY, 28, 12, 0).time)

        val gifts = viewModel(BudgetsViewModel::class.java).budgets.await { it.size == 1 }.single()
        // A total of 10 means the Feb 28 expense is counted in only one period.
        assertEquals(10, gifts.transactions.sumOf { it.spent.toInt() })
    }

    @Test
    fun forecastInterestCompoundsYearlyAndFinancialIndependenceFollowsExpenses() {
        account("Savings", "1000", "10")
        account("Cash", "500", null)
        // The id is read back from the database because the insert does not return it.
        val savingsId = runBlocking { InsightsTestData.db.accountDao().getAccounts().single { it.name == "Savings" }.id }
        // 365 spent over the last 365 days: 365.2422 a year; 100 * 1.1^14 is the first year's
        // interest above it.
        transaction(EXPENSE, "365", day(-365), savingsId)
        transaction(EXPENSE, "0", day(0), savingsId)

        val model = viewModel(ForecastViewModel::class.java)
        model.setChartType(ChartType.TOTAL_INTEREST)
        @Suppress("UNCHECKED_CAST")
        val series = model.chartData.await { it.isNotEmpty() }.single() as LineDataSet
        // The expected values are 100 × 1.1^n for n = 1 to 5, rounded to two decimals: 1.1^5 =
        // 1.61051 gives 161.05.
        assertEquals(listOf(110.0, 121.0, 133.1, 146.41, 161.05), series.values.map { Math.round(it.y * 100) / 100.0 })

        // 100 × 1.1^13 ≈ 345.23 is still below the yearly 365.2422, while 100 × 1.1^14 ≈ 379.75 is
        // above it, so the expected year is 14 years ahead. Only the text before the first comma
        // is compared.
        val year = Calendar.getInstance().get(Calendar.YEAR) + 14
        val text = runBlocking { model.getFinancialIndependence() }
        assertEquals("Financial Independence reached in $year", text.substringBefore(","))
    }

    @Test
    fun forecastBalanceCurveCarriesTheTrendForward() {
        // The points lie on y = 65 + 10x, so x = 5 gives 115, expected at scale 2.
        val curve = ForecastCurve(
            listOf(BigDecimal(1), BigDecimal(2), BigDecimal(3)),
            listOf(BigDecimal(75), BigDecimal(85), BigDecimal(95))
        )
        assertEquals(BigDecimal("115.00"), curve.valueAt(BigDecimal(5)))
    }

    @Test
    fun averagesCountOnlyTheDaysUpToToday() {
        val model = viewModel(StatsViewModel::class.java)
        // Three days have passed (two days ago to today); the future expense is left out.
        val list = listOf(
            Transaction(EXPENSE, BigDecimal("90"), BigDecimal.ONE, day(-1), null, false, 1, null, null, null),
            Transaction(EXPENSE, BigDecimal("50"), BigDecimal.ONE, day(3), null, false, 1, null, null, null)
        )
        // 90 / 3 passed days = 30, expected with four decimals.
        assertEquals(BigDecimal("30.0000"), model.averagePerPeriod(list, day(-2, hour = 0) to day(7)))
        // A period starting tomorrow has no passed days.
        assertEquals(BigDecimal.ZERO, model.averagePerPeriod(list, day(1, hour = 0) to day(7)))
    }

    @Test
    fun budgetProgressIsTheSpentPercentOfTheAmount() {
        // 130 spent of 100 gives 130, so progress is not capped at 100.
        assertEquals(130, BudgetProgress.calculateProgress(BigDecimal(100), BigDecimal(130)))
        // A zero amount with spending gives 100 instead of failing on division by zero.
        assertEquals(100, BudgetProgress.calculateProgress(BigDecimal.ZERO, BigDecimal(5)))
    }
}
