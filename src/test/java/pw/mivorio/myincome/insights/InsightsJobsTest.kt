/*
 * Runs the insights jobs from MainActivity under Robolectric: the budgets, forecast and stats
 * pages of a ViewPager2. Rows are written through the InsightsTestData helpers into the shared
 * database. Before each test, the owned products in BillingClient's test map, the test data and
 * the local billing database are cleared, so billing answers unpaid unless a test adds the premium
 * product. openInsights owns the scenario, selects a page and waits, and every assertion runs
 * inside its block while the activity lives.
 */
package pw.mivorio.myincome.insights

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.viewpager2.widget.ViewPager2
import com.android.billingclient.api.BillingClient
import com.github.mikephil.charting.charts.LineChart
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import pw.mivorio.myincome.MainActivity
import pw.mivorio.myincome.R
import pw.mivorio.myincome.billing.LocalBillingDatabase
import pw.mivorio.myincome.data.entities.TransactionType.EXPENSE
import pw.mivorio.myincome.data.entities.TransactionType.INCOME
import pw.mivorio.myincome.data.entities.TransactionType.TRANSFER
import pw.mivorio.myincome.insights.InsightsTestData.account
import pw.mivorio.myincome.insights.InsightsTestData.budget
import pw.mivorio.myincome.insights.InsightsTestData.context
import pw.mivorio.myincome.insights.InsightsTestData.day
import pw.mivorio.myincome.insights.InsightsTestData.db
import pw.mivorio.myincome.insights.InsightsTestData.idle
import pw.mivorio.myincome.insights.InsightsTestData.transaction
import java.util.Calendar
import kotlin.concurrent.thread

/**
 * Each job from the program's start: MainActivity, the insights destination, then its tab.
 * Billing answers unpaid unless a test owns the premium product.
 */
@RunWith(AndroidJUnit4::class)
class InsightsJobsTest {

    @Before
    fun emptyTables() {
        // Room refuses clearAllTables on the main thread, which Robolectric runs tests on. The
        // call therefore gets its own thread, and join waits until the tables are empty.
        BillingClient.ownedProductsForTests.clear()
        InsightsTestData.clear()
        thread { LocalBillingDatabase.getInstance(context).clearAllTables() }.join()
    }

    @After
    fun unpaid() = BillingClient.ownedProductsForTests.clear()

    /**
     * The navigation controller comes from the primary navigation fragment; the cast fails if that
     * is not a NavHostFragment. Page 0 holds budgets, 1 the forecast and 2 the stats, as the tests
     * below use them.
     */
    private fun openInsights(page: Int, block: (MainActivity, NavController) -> Unit) {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val nav = (activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment).navController
                nav.navigate(R.id.insights_fragment)
                idle()
                // false skips the smooth scroll so the page is current at once; the extra idles
                // let its fragment build its views and load data.
                activity.findViewById<ViewPager2>(R.id.insights_view_pager).setCurrentItem(page, false)
                repeat(4) { idle() }
                block(activity, nav)
            }
        }
    }

    /**
     * first takes one emission of the budgets flow, so the list reflects the database at that
     * moment.
     */
    private fun budgets() = runBlocking { db.budgetDao().getBudgets().first() }

    /**
     * Presses Save from the toolbar menu and waits four rounds, since a save writes to the
     * database and may navigate back.
     */
    private fun save(activity: MainActivity) {
        activity.findViewById<MaterialToolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.save_item, 0)
        repeat(4) { idle() }
    }

    @Test
    fun budgetListShowsWhatIsLeftAndCreatingPastTheFreeLimitShowsThePrompt() {
        // On the 15th, the offset 1 - 15 = -14 reaches day 1. monthEnd is one month after that
        // start, less one second.
        val today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        val monthStart = day(1 - today, hour = 0)
        val monthEnd = Calendar.getInstance().apply { time = monthStart; add(Calendar.MONTH, 1); add(Calendar.SECOND, -1) }.time
        budget("Food", "100", "MONTHLY", monthStart, monthEnd)
        // 30 spent of 100 leaves 70.00, and the sheet shows 30 / 100 = 30%.
        transaction(EXPENSE, "30", day(0, hour = 0))
        // A budget measures spending: an income and a transfer in its period don't count.
        transaction(INCOME, "20", day(0, hour = 0))
        transaction(TRANSFER, "5", day(0, hour = 0))
        openInsights(0) { activity, nav ->
            assertEquals("Food", activity.findViewById<TextView>(R.id.budget_item_name).text.toString())
            assertTrue(activity.findViewById<TextView>(R.id.budget_item_left).text.contains("70.00"))

            // The details sheet: what is left and the progress of the current period.
            activity.findViewById<View>(R.id.budget_item_name).let { it.parent as View }.performClick()
            idle()
            val sheet = ShadowDialog.getLatestDialog()
            assertEquals("left", sheet.findViewById<TextView>(R.id.budget_amount_label).text.toString())
            assertEquals("30%", sheet.findViewById<TextView>(R.id.budget_progress_percent).text.toString())
            sheet.dismiss()
            idle()

            // Without premium the first budgets are free: the form opens.
            activity.findViewById<View>(R.id.fab_create_budget).performClick()
            idle()
            assertEquals(R.id.budget_create_fragment, nav.currentDestination?.id)
            nav.popBackStack()
            idle()

            // Past the free limit of 3 budgets the upgrade prompt shows instead.
            budget("Rent", "500", "MONTHLY", monthStart, monthEnd)
            budget("Fun", "50", "MONTHLY", monthStart, monthEnd)
            activity.findViewById<View>(R.id.fab_create_budget).performClick()
            idle()
            val prompt = ShadowDialog.getLatestDialog()
            assertTrue(prompt.isShowing)
            // The destination staying on insights shows that the form did not open behind the
            // prompt.
            assertEquals(R.id.insights_fragment, nav.currentDestination?.id)
        }
    }

    @Test
    fun createChecksTheFormThenSavesEditsAndDeletes() {
        // Owning "premium" lifts the free limits for this test.
        BillingClient.ownedProductsForTests["premium"] = BillingClient.ProductType.INAPP
        openInsights(0) { activity, nav ->
            activity.findViewById<View>(R.id.no_budget_fab).performClick()
            idle()
            assertEquals(R.id.budget_create_fragment, nav.currentDestination?.id)

            // The name is checked first; then, with a name but no amount, the amount error shows.
            // No budget is written either time.
            save(activity)
            assertEquals("Enter a name", activity.findViewById<TextInputLayout>(R.id.budget_name_layout).error)
            activity.findViewById<TextView>(R.id.budget_name_value).text = "Food"
            save(activity)
            assertEquals("Enter an amount", activity.findViewById<TextInputLayout>(R.id.budget_amount_layout).error)
            assertEquals(0, budgets().size)

            activity.findViewById<TextView>(R.id.budget_amount_value).text = "150"
            // One click turns carry-over on, as the saved budget asserts.
            activity.findViewById<View>(R.id.budget_carry_over_switch).performClick()
            save(activity)
            val saved = budgets().single()
            // Left untouched, the form saves a monthly period over all accounts and all
            // categories.
            assertEquals(listOf("Food", "150", "MONTHLY", "ALL", "ALL"),
                listOf(saved.name, saved.amount.toPlainString(), saved.period, saved.accountsType, saved.categoriesType))
            assertTrue(saved.carryOver)
            assertEquals(R.id.insights_fragment, nav.currentDestination?.id)

            // Passing budgetId opens the same form filled from the saved budget. Saving it must
            // update that row, so single still finds exactly one budget.
            nav.navigate(R.id.budget_create_fragment, android.os.Bundle().apply { putInt("budgetId", saved.id) })
            repeat(4) { idle() }
            assertEquals("Food", activity.findViewById<TextView>(R.id.budget_name_value).text.toString())
            activity.findViewById<TextView>(R.id.budget_amount_value).text = "200"
            save(activity)
            assertEquals("200", budgets().single().amount.toPlainString())

            nav.navigate(R.id.budget_create_fragment, android.os.Bundle().apply { putInt("budgetId", saved.id) })
            repeat(4) { idle() }
            // The delete action uses the delete_category menu id; the alert's positive button
            // confirms it.
            activity.findViewById<MaterialToolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.delete_category, 0)
            idle()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            repeat(4) { idle() }
            assertEquals(0, budgets().size)
        }
    }

    @Test
    fun forecastDrawsTheBalanceAndEstimatesFinancialIndependence() {
        account("Savings", "1000", "10")
        // Savings is the only account, so single finds its id.
        val id = runBlocking { db.accountDao().getAccounts().single().id }
        transaction(INCOME, "400", day(-30), id)
        transaction(EXPENSE, "100", day(-10), id)
        openInsights(1) { activity, _ ->
            val chart = activity.findViewById<LineChart>(R.id.forecast_line_chart)
            // Waits at most ten idles for the chart to receive a data set.
            repeat(10) { if (chart.data == null || chart.data.dataSetCount == 0) idle() }
            assertEquals(5, chart.data.getDataSetByIndex(0).entryCount)

            activity.findViewById<View>(R.id.forecast_fire_button).performClick()
            repeat(4) { idle() }
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertTrue(shownText(dialog).startsWith("Financial Independence"))
            dialog.dismiss()

            // Unpaid, the interest charts are offered through the premium benefits dialog.
            activity.findViewById<View>(R.id.insights_forecast_type_button).performClick()
            idle()
            // Unpaid, the offer comes as a fragment found by its tag rather than as the latest
            // Dialog.
            assertTrue(activity.supportFragmentManager.findFragmentByTag("premiumBenefitsDialog") != null)
            activity.findViewById<View>(R.id.forecast_help_button).performClick()
            idle()
            assertEquals("GOT IT!", (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).text)
        }
    }

    @Test
    fun statsShowTheDailyWeeklyAndMonthlyAverages() {
        // Both rows fall on today at hour 0, so they count in the current month.
        transaction(INCOME, "300", day(0, hour = 0))
        transaction(EXPENSE, "60", day(0, hour = 0))
        // The day of the month divides the totals. On the 15th, daily income is 300 / 15 = 20,
        // weekly income is 300 × 7 / 15 = 140 and monthly expenses are 60 × 30.43685 / 15 ≈
        // 121.75.
        val days = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        openInsights(2) { activity, _ ->
            repeat(10) { if (activity.findViewById<TextView>(R.id.daily_avg_income).text.isEmpty()) idle() }
            // Keeps only digits and dots, so a currency sign or grouping commas drop out:
            // "€2,100.00" reads as 2100.0.
            fun amount(id: Int) = activity.findViewById<TextView>(id).text.filter { it.isDigit() || it == '.' }.toString().toDouble()
            // The 0.01 tolerance absorbs the rounding to two decimals on screen.
            assertEquals(300.0 / days, amount(R.id.daily_avg_income), 0.01)
            assertEquals(60.0 / days, amount(R.id.daily_avg_expenses), 0.01)
            assertEquals(300.0 * 7 / days, amount(R.id.weekly_avg_income), 0.01)
            assertEquals(60.0 * 30.43685 / days, amount(R.id.monthly_avg_expenses), 0.01)
        }
    }

    /**
     * android.R.id.message is the view that shows an AlertDialog's message.
     */
    private fun shownText(dialog: Dialog) = dialog.findViewById<TextView>(android.R.id.message).text.toString()
}
