/*
 * Drives the categories screens from MainActivity under Robolectric. Each test seeds rows through
 * the DAOs from the app container, launches the activity and navigates to a destination. It then
 * clicks views, toolbar items and dialogs, and asserts on row texts, the current destination and
 * what the database holds. withMain owns the ActivityScenario, so every block runs on the main
 * thread inside onActivity. idle must follow each click so queued work settles before an assertion
 * reads the screen. The tests share one database, so each check is built to hold whatever rows
 * other tests left behind.
 */
package pw.mivorio.myincome.categories

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.github.mikephil.charting.charts.PieChart
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import pw.mivorio.myincome.MainActivity
import pw.mivorio.myincome.R
import pw.mivorio.myincome.appContainer
import pw.mivorio.myincome.data.dao.CategoryDao
import pw.mivorio.myincome.data.dao.TransactionDao
import pw.mivorio.myincome.data.entities.Category
import pw.mivorio.myincome.data.entities.Subcategory
import pw.mivorio.myincome.data.entities.Transaction
import pw.mivorio.myincome.data.entities.TransactionType
import pw.mivorio.myincome.util.filter.FilterState
import pw.mivorio.myincome.utils.date.DateHelper
import java.math.BigDecimal
import java.util.Date

/** The categories jobs as a user reaches them from MainActivity. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h900dp")
class CategoriesTest {

    /**
     * Getters, so each access looks the DAO up again in the container of the application running
     * at that moment.
     */
    private val context: Context get() = ApplicationProvider.getApplicationContext()
    private val categoryDao: CategoryDao get() = context.appContainer.get()
    private val transactionDao: TransactionDao get() = context.appContainer.get()

    /**
     * Ten rounds, each draining the main looper and then sleeping 30 ms, so a call takes about 300
     * ms. The sleeps give work done off the main thread time to post its results back, so a list
     * or text has updated before it is read.
     */
    private fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(30) }

    /**
     * Launches a fresh MainActivity per call and closes it through use once block returns, so
     * every view lookup and assertion must happen inside block. first throws if the activity holds
     * no NavHostFragment, and the idle before block lets the start destination load.
     */
    private fun withMain(block: (MainActivity, NavController) -> Unit) {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val host = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
                idle()
                block(activity, host.navController)
            }
        }
    }

    /**
     * runBlocking makes the row exist before any screen queries it. The Long row id becomes the
     * Int id that the other DAO calls and navigation arguments take.
     */
    private fun newCategory(name: String, type: TransactionType = TransactionType.EXPENSE) = runBlocking {
        categoryDao.insertCategory(Category(type, name, "ic_shopping_4", "#ef5350", false, 0)).toInt()
    }

    /**
     * Writes a transaction on account 1 with an exchange rate of one, no note, no transfer target
     * and not scheduled. amount goes through BigDecimal's string constructor, so "20" is exact and
     * a non-numeric string throws. Returns the insert result, which the merge test turns into an
     * id.
     */
    private fun spend(type: TransactionType, amount: String, date: Date, categoryId: Int, subcategoryId: Int? = null) =
        runBlocking {
            transactionDao.insert(Transaction(type, BigDecimal(amount), BigDecimal.ONE, date, null, false, 1,
                categoryId, subcategoryId, null))
        }

    /**
     * performIdentifierAction runs the item's action as a tap on it would, without the menu having
     * to be opened.
     */
    private fun toolbarItem(activity: MainActivity, id: Int) {
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(id, 0)
        idle()
    }

    /** Name to share of the listed categories that have transactions in the period. */
    private fun rowTexts(list: RecyclerView): Map<String, String> = (0 until list.childCount).associate {
        // Reads only the rows currently laid out as children, not every item the adapter holds.
        // associate keeps the last row when two categories share a name. Dropping "0.00%" leaves
        // out categories from other tests that have nothing in this period.
        val row = list.getChildAt(it)
        row.findViewById<TextView>(R.id.category_name).text.toString() to
            row.findViewById<TextView>(R.id.category_percent_text).text.toString()
    }.filterValues { it != "0.00%" }

    @Test
    fun tabShowsSharesAndChartTapSwitchesToIncomeKeptInPrefs() {
        // A month of its own, so rows other tests leave in the database don't count.
        val date = Date(981_000_000_000L)
        // Expenses total 20 + 10 + 90 = 120. Rent is 90 / 120 = 75%, and Food, with its two rows,
        // is 30 / 120 = 25%. The income of 100 is the only one, so Salary gets 100%.
        val food = newCategory("Food")
        val rent = newCategory("Rent")
        val salary = newCategory("Salary", TransactionType.INCOME)
        // Snacks belongs to Food and carries 20 of Food's 30, which the details sheet shows as
        // 66.67.
        val snacks = runBlocking {
            categoryDao.insertSubcategory(Subcategory(food, "Snacks", "ic_shopping_4", "#ef5350", false, 0)).toInt()
        }
        spend(TransactionType.EXPENSE, "20", date, food, snacks)
        spend(TransactionType.EXPENSE, "10", date, food)
        spend(TransactionType.EXPENSE, "90", date, rent)
        spend(TransactionType.INCOME, "100", date, salary)
        // A custom range is kept as saved (a saved month restarts at the current one).
        DateHelper(context).saveSharedPeriod(
            FilterState(DateHelper.rangeOf(FilterState.Type.MONTH, date), FilterState.Type.CUSTOM_RANGE)
        )
        // Removing the stored type makes the tab start from its fallback, which the chart's
        // "Expenses" text expects. The key is written again once the chart is tapped.
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        prefs.edit().remove("cateogories_default_transaction_type").commit()

        withMain { activity, nav ->
            nav.navigate(R.id.categories_fragment)
            idle()
            val list = activity.findViewById<RecyclerView>(R.id.categories_recycler_view)
            assertEquals(mapOf("Rent" to "75.00%", "Food" to "25.00%"), rowTexts(list))
            // The period arrows: the period before has no transactions, the next one brings them back.
            activity.findViewById<View>(R.id.date_navigation_back_button).performClick()
            idle()
            // An empty map does not mean an empty list: rows can still show at 0.00%, which
            // rowTexts drops.
            assertEquals(emptyMap<String, String>(), rowTexts(list))
            activity.findViewById<View>(R.id.date_navigation_next_button).performClick()
            idle()
            assertEquals(mapOf("Rent" to "75.00%", "Food" to "25.00%"), rowTexts(list))

            // The details sheet shows the subcategory's share of its category.
            (0 until list.childCount).map { list.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.category_name).text == "Food" }.performClick()
            idle()
            // The click opens a BottomSheetDialog, the latest dialog Robolectric recorded; the
            // cast fails the test if another kind is showing.
            val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
            val subs = sheet.findViewById<RecyclerView>(R.id.sub_categories_recycler_view)!!
            // single also checks that Food's one subcategory is the only row the sheet lists.
            val snackRow = (subs.adapter as SubCategoriesAdapter).currentList.single()
            assertEquals("Snacks", snackRow.subcategory.name)
            // setScale(2) without a rounding mode throws ArithmeticException when digits would be
            // lost. So this also checks that the share already carries at most two decimals: 20 /
            // 30 must come out as 66.67.
            assertEquals("66.67", snackRow.amountPercentage.setScale(2).toPlainString())
            sheet.dismiss()
            idle()

            val chart = activity.findViewById<PieChart>(R.id.pie_chart)
            assertEquals("Expenses", chart.centerText)
            // The listener is called directly with a null event, in place of a tap on the chart.
            chart.onChartGestureListener.onChartSingleTapped(null)
            idle()
            assertEquals("Income", chart.centerText)
            assertEquals(mapOf("Salary" to "100.00%"), rowTexts(list))
            // The chosen type is stored under this key as the enum's name.
            assertEquals("INCOME", prefs.getString("cateogories_default_transaction_type", null))
        }
    }

    @Test
    fun allCategoriesCreatesFreeUnderTheLimitThenAsksForPremium() {
        runBlocking {
            // drop(7) keeps the first seven categories the DAO returns and deletes the rest, then
            // "Extra" rows fill up to seven. The test therefore starts at exactly seven, whatever
            // earlier tests left.
            categoryDao.getCategories().drop(7).forEach { categoryDao.deleteCategory(it) }
            while (categoryDao.countCategories() < 7) newCategory("Extra")
        }
        withMain { activity, nav ->
            nav.navigate(R.id.categories_fragment)
            idle()
            activity.findViewById<View>(R.id.all_categories_button).performClick()
            idle()
            assertEquals(R.id.all_categories_fragment, nav.currentDestination?.id)
            activity.findViewById<View>(R.id.fab_create_category).performClick()
            idle()
            // With seven categories, the create button still opens the form.
            assertEquals(R.id.new_category_fragment, nav.currentDestination?.id)

            nav.popBackStack()
            // The eighth row is inserted through the DAO while All categories is on screen. The
            // idle lets that screen see it before the button is pressed again.
            newCategory("Eighth")
            idle()
            activity.findViewById<View>(R.id.fab_create_category).performClick()
            idle()
            // Unpaid: the premium prompt shows and the form doesn't open.
            assertEquals(R.id.all_categories_fragment, nav.currentDestination?.id)
            assertTrue((ShadowDialog.getLatestDialog() as AlertDialog).isShowing)
        }
    }

    @Test
    fun newCategoryChecksTheNameAndTheFreeSubcategoryLimitThenSaves() = withMain { activity, nav ->
        nav.navigate(R.id.new_category_fragment)
        idle()
        // The count taken before saving lets the asserts prove that an empty name writes nothing.
        val before = runBlocking { categoryDao.countCategories() }
        toolbarItem(activity, R.id.save_item)
        assertEquals("Name can't be empty!", activity.findViewById<TextInputLayout>(R.id.category_name_layout).error)
        assertEquals(before, runBlocking { categoryDao.countCategories() })

        // Picks the income type, which the saved category must carry.
        activity.findViewById<View>(R.id.income_type_chip).performClick()
        fun addSubcategory(name: String) {
            activity.findViewById<View>(R.id.add_sub_category_button).performClick()
            idle()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.findViewById<EditText>(R.id.subcategory_name_input)!!.setText(name)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            idle()
        }
        // Presses the delete button on the row at the given adapter position and confirms.
        // findViewHolderForAdapterPosition returns null for a row not laid out, which the !! turns
        // into a failure.
        fun deleteSubcategory(position: Int) {
            activity.findViewById<RecyclerView>(R.id.subcategory_list).findViewHolderForAdapterPosition(position)!!
                .itemView.findViewById<View>(R.id.subcategory_delete_button).performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            idle()
        }
        // These two fill the free allowance, so the next press shows the prompt.
        listOf("Bonus", "Tips").forEach(::addSubcategory)
        // Unpaid, a third subcategory gets the premium prompt instead of the name dialog.
        activity.findViewById<View>(R.id.add_sub_category_button).performClick()
        idle()
        val prompt = ShadowDialog.getLatestDialog()
        // alertTitle is AppCompat's title view inside an AlertDialog.
        assertEquals("Premium feature", prompt.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        prompt.dismiss()
        // After Bonus is deleted, a new subcategory takes an id of its own: deleting it keeps Tips.
        deleteSubcategory(0)
        addSubcategory("Extra")
        deleteSubcategory(1)
        activity.findViewById<EditText>(R.id.category_name_text).setText("Side job")
        toolbarItem(activity, R.id.save_item)

        // single fails if no category, or more than one, carries this name.
        val saved = runBlocking { categoryDao.getCategories() }.single { it.name == "Side job" }
        assertEquals(TransactionType.INCOME, saved.type)
        assertEquals(listOf("Tips"), runBlocking { categoryDao.getSubcategories(saved.id) }.map { it.name })
        // A successful save leaves the form.
        assertTrue(nav.currentDestination?.id != R.id.new_category_fragment)
    }

    @Test
    fun editRenamesThenMergeMovesTransactionsToTheOtherCategory() {
        val coffee = newCategory("Coffee")
        val drinks = newCategory("Drinks")
        // The id is kept to check which category the row points to after the merge.
        val txId = spend(TransactionType.EXPENSE, "4", Date(), coffee).toInt()
        withMain { activity, nav ->
            nav.navigate(R.id.loaded_category_fragment, bundleOf("categoryId" to coffee))
            idle()
            // No save is pressed: the assert expects the rename to reach the database from the
            // text change and the idle alone.
            activity.findViewById<EditText>(R.id.category_name_text).setText("Cafe")
            idle()
            assertEquals("Cafe", runBlocking { categoryDao.getCategoryById(coffee) }?.name)

            // convert_category opens a bottom sheet, whose merge item opens a picker listing
            // category names.
            toolbarItem(activity, R.id.convert_category)
            (ShadowDialog.getLatestDialog() as BottomSheetDialog).findViewById<View>(R.id.merge_with_category)!!.performClick()
            idle()
            val picker = ShadowDialog.getLatestDialog() as AlertDialog
            // Drinks is found by its text, because the picker lists every category in the
            // database; first throws if Drinks is missing.
            val position = (0 until picker.listView.adapter.count).first { picker.listView.adapter.getItem(it) == "Drinks" }
            // A null view is enough here, since performItemClick only passes it on to the
            // listener.
            picker.listView.performItemClick(null, position, 0)
            idle()

            // After the merge, Coffee is gone, its transaction points at Drinks and the form has
            // closed.
            assertNull(runBlocking { categoryDao.getCategoryById(coffee) })
            assertEquals(drinks, runBlocking { transactionDao.getTransaction(txId) }?.categoryId)
            assertTrue(nav.currentDestination?.id != R.id.loaded_category_fragment)
        }
    }
}
