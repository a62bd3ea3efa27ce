/*
 * Drives account features as a user reaches them from MainActivity: creating from the dashboard,
 * validation, the premium gates, editing and deleting, the unsaved-changes prompt, and the details
 * sheet with its converted balance, period chart and buttons. Rows are set up directly through
 * AccountDao and TransactionDao from the app container. Each test then runs inside withMain on the
 * main thread. Because database work finishes off the main thread, results are checked through
 * eventually(), which keeps idling the looper until a condition holds. Dialogs are found through
 * ShadowDialog, and the details sheet is found as the DialogFragment shown by the primary
 * navigation fragment.
 */
package pw.mivorio.myincome.account

import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import com.github.mikephil.charting.charts.LineChart
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pw.mivorio.myincome.MainActivity
import pw.mivorio.myincome.MyApplication
import pw.mivorio.myincome.R
import pw.mivorio.myincome.appContainer
import pw.mivorio.myincome.data.dao.AccountDao
import pw.mivorio.myincome.data.dao.TransactionDao
import pw.mivorio.myincome.data.entities.Account
import pw.mivorio.myincome.data.entities.Transaction
import pw.mivorio.myincome.data.entities.TransactionType
import pw.mivorio.myincome.data.model.Currency
import java.math.BigDecimal

/**
 * Account jobs as a user reaches them from MainActivity.
 */
@RunWith(AndroidJUnit4::class)
class AccountsTest {

    /**
     * Getters, so each access asks the container again; the container decides whether that is one
     * shared instance.
     */
    private val accountDao: AccountDao
        get() = ApplicationProvider.getApplicationContext<MyApplication>().appContainer.get()

    private val transactionDao: TransactionDao
        get() = ApplicationProvider.getApplicationContext<MyApplication>().appContainer.get()

    /**
     * About 100 ms: five rounds of idling the main looper, each followed by a 20 ms sleep.
     */
    private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    /** Idles until [check] holds (database work runs off the main thread), at most about 5 s. */
    private fun eventually(check: () -> Boolean): Boolean {
        // Up to 50 rounds of idle(), about 5 s, stopping as soon as check() holds. The last call
        // checks once more after the final round.
        repeat(50) { if (check()) return true; idle() }
        return check()
    }

    /**
     * The whole block runs inside onActivity on the main thread, with the activity's
     * NavHostFragment controller, and the scenario is closed when it returns.
     */
    private fun withMain(block: (MainActivity, androidx.navigation.NavController) -> Unit) {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val host = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
                idle()
                block(activity, host.navController)
            }
        }
    }

    /**
     * The form reads its account from the "accountId" argument; these tests pass -1 to open it for
     * a new account.
     */
    private fun open(nav: androidx.navigation.NavController, destination: Int, accountId: Int) {
        nav.navigate(destination, Bundle().apply { putInt("accountId", accountId) })
        idle()
    }

    private fun accounts() = runBlocking { accountDao.getAccounts() }

    /**
     * A balance of 100 at the given rate. Neither primary nor archived, counted in the total,
     * order 0. The stored row is read back by name to get its generated id.
     */
    private fun newAccount(name: String, currency: Currency, rate: String) = runBlocking {
        accountDao.insert(
            Account(name, BigDecimal("100"), BigDecimal(rate), currency, null, "ic_account_1",
                "#3949ab", false, false, true, 0)
        )
        // first() takes the first row with that name, so duplicate names would return the earliest
        // one listed.
        accountDao.getAccounts().first { it.name == name }
    }

    private fun save(activity: MainActivity) {
        // Saving goes through the toolbar's menu item, the same action a tap on the save icon
        // runs.
        activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
            .menu.performIdentifierAction(R.id.save_item, 0)
        idle()
    }

    @Test
    fun createAccountFromDashboardSavesItAndCountsItInTotal() = withMain { activity, nav ->
        // Below the free limit the dashboard's button opens the form.
        runBlocking { accountDao.getAccounts().forEach { accountDao.delete(it) } }
        newAccount("Cash", Currency("Euro", "EUR", "€"), "1")
        activity.findViewById<android.view.View>(R.id.create_account_button).performClick()
        idle()
        assertEquals(R.id.account_create_fragment, nav.currentDestination?.id)
        activity.findViewById<TextView>(R.id.name_text).text = "Wallet"
        activity.findViewById<TextView>(R.id.balance_text).text = "12.50"
        save(activity)
        assertTrue(eventually { accounts().any { it.name == "Wallet" } })
        val saved = accounts().single { it.name == "Wallet" }
        assertEquals(2, accounts().size)
        // compareTo ignores scale, so a stored 12.5 matches 12.50.
        assertEquals(0, BigDecimal("12.50").compareTo(saved.balance))
        assertTrue(saved.includeBalance)
        // Back on the dashboard, the total is 100 + 12.50.
        assertTrue(eventually { nav.currentDestination?.id == R.id.dashboard_fragment })
        val total = activity.findViewById<TextView>(R.id.total_balance_value)
        // 100.00 + 12.50 = 112.50, whose digits end in "11250".
        assertTrue(total.text.toString(), eventually { total.text.filter { it.isDigit() }.endsWith("11250") })
        // Rows are money-formatted in their account's currency, and a balance change reaches the total.
        val list = activity.findViewById<RecyclerView>(R.id.accounts_recycler_view)
        fun rows() = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.account_item_balance).text.toString() }
        // Each row shows its balance with its account's currency symbol and two decimals.
        assertTrue(rows().toString(), eventually { rows().containsAll(listOf("€100.00", "${saved.currency.symbol}12.50")) })
        // The balance is changed directly in the database; the observed data must carry it to the
        // screen, and 100 + 20.50 gives digits "12050".
        runBlocking { accountDao.updateBalance(saved.id, BigDecimal("20.50")) }
        assertTrue(total.text.toString(), eventually { total.text.filter { it.isDigit() }.endsWith("12050") })
        assertTrue(rows().toString(), eventually { "${saved.currency.symbol}20.50" in rows() })
    }

    @Test
    fun emptyNameShowsErrorAndSavesNothing() = withMain { activity, nav ->
        val before = accounts().size
        open(nav, R.id.account_create_fragment, -1)
        activity.findViewById<TextView>(R.id.balance_text).text = "5"
        save(activity)
        val layout = activity.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.name_layout)
        // A blank name is rejected on save with this message on the name field.
        assertEquals("Name is required", layout.error)
        activity.findViewById<TextView>(R.id.name_text).text = "Dots"
        // A lone "." is not a number, so the balance field must show the invalid-amount error.
        activity.findViewById<TextView>(R.id.balance_text).text = "."
        save(activity)
        assertEquals("Invalid amount", activity.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.balance_layout).error)
        // Neither attempt may add a row.
        assertEquals(before, accounts().size)
    }

    @Test
    fun otherCurrencyIsPremiumOnly() = withMain { activity, nav ->
        open(nav, R.id.account_create_fragment, -1)
        // The currency field's end icon is what opens currency selection.
        activity.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.currency_layout)
            .findViewById<android.view.View>(com.google.android.material.R.id.text_input_end_icon).performClick()
        idle()
        // Unpaid: the premium prompt, not the currency list, opens.
        assertTrue(premiumPromptShown())
    }

    @Test
    fun editFromDetailsSavesAndDeleteRemovesItAfterTheConfirmation() = withMain { activity, nav ->
        val account = newAccount("Savings", Currency("Euro", "EUR", "€"), "1")
        // The details sheet's edit button opens the same form, filled with the account.
        openDetails(activity, account).findViewById<android.view.View>(R.id.edit_account_button).performClick()
        idle()
        assertEquals(R.id.account_create_fragment, nav.currentDestination?.id)
        assertEquals("Savings", activity.findViewById<TextView>(R.id.name_text).text.toString())
        activity.findViewById<TextView>(R.id.name_text).text = "Savings 2"
        save(activity)
        // The rename is written off the main thread, so it is polled until the stored name
        // changes.
        assertTrue(eventually { runBlocking { accountDao.getAccount(account.id) }.name == "Savings 2" })

        open(nav, R.id.account_create_fragment, account.id)
        // The form's delete action has the id delete_category.
        activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
            .menu.performIdentifierAction(R.id.delete_category, 0)
        // Deleting asks first; only the confirmation deletes.
        assertTrue(eventually { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true })
        // While the confirmation is still showing, the account must still exist.
        assertTrue(accounts().any { it.id == account.id })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(eventually { accounts().none { it.id == account.id } })
    }

    @Test
    fun leavingWithChangesAsksToDiscard() = withMain { activity, nav ->
        open(nav, R.id.account_create_fragment, -1)
        activity.findViewById<TextView>(R.id.name_text).text = "Unsaved"
        // Back with an edited field must not leave the form directly.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // The form stays the current destination while the dialog is open.
        assertEquals(R.id.account_create_fragment, nav.currentDestination?.id)
        // The positive button discards the changes and leaves the form.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(nav.currentDestination?.id != R.id.account_create_fragment)
    }

    @Test
    fun detailsShowBalanceConvertedAtStoredRate() = withMain { activity, nav ->
        ApplicationProvider.getApplicationContext<MyApplication>().getPrefsHelper().setMainCurrencyCode("EUR")
        val account = newAccount("Dollars", Currency("US Dollar", "USD", "$"), "1.5")
        // An income of 30 last month: the stored 100 was 70 before it.
        val lastMonth = java.util.Calendar.getInstance().apply { add(java.util.Calendar.MONTH, -1); set(java.util.Calendar.DAY_OF_MONTH, 15) }.time
        // Positional arguments: an income of 30 with rate 1, dated the 15th of last month, on this
        // account, with no category, subcategory or last field.
        runBlocking { transactionDao.insert(Transaction(TransactionType.INCOME, BigDecimal("30"), BigDecimal.ONE, lastMonth, null, false, account.id, null, null, null)) }
        val dialog = openDetails(activity, account)
        // The sheet's buttons are drawn in the accent, not white on the white sheet.
        assertEquals(activity.getColor(R.color.accent), dialog.findViewById<TextView>(R.id.primary_account_button).currentTextColor)
        val converted = dialog.findViewById<TextView>(R.id.account_balance_main_currency)
        // 100 at 1.5 units per main-currency unit is 66.67 in the main currency.
        assertTrue(converted.text.toString(), eventually { converted.text.contains("66.67") })

        dialog.findViewById<android.view.View>(R.id.primary_account_button).performClick()
        // The button writes isPrimary for this account.
        assertTrue(eventually { runBlocking { accountDao.getAccount(account.id) }.isPrimary })

        // Back and next step the period: its label and the chart's balances follow.
        val label = dialog.findViewById<TextView>(R.id.balance_period_date)
        val chart = dialog.findViewById<LineChart>(R.id.balance_chart)
        // yMin of the chart's first data set, or null while the chart has no data.
        fun lowest() = chart.data?.getDataSetByIndex(0)?.yMin
        // The income lies in last month, so this month the balance is 100 throughout.
        assertTrue(eventually { lowest() == 100f })
        val thisMonth = label.text.toString()
        val back = dialog.findViewById<android.view.View>(R.id.account_balance_period_back_button)
        // Back is enabled only once an earlier period is available.
        assertTrue(eventually { back.isEnabled })
        back.performClick()
        // Last month runs from 70 before the income up to 100, so its lowest value is 70.
        assertTrue(eventually { lowest() == 70f })
        assertTrue(label.text.toString() != thisMonth)
        dialog.findViewById<android.view.View>(R.id.account_balance_period_next_button).performClick()
        assertTrue(eventually { lowest() == 100f })
        // Next returns to the month first shown, label included.
        assertEquals(thisMonth, label.text.toString())

        dialog.findViewById<android.view.View>(R.id.new_transaction_button).performClick()
        idle()
        assertEquals(R.id.transaction_dialog, nav.currentDestination?.id)
        // The transaction dialog is popped so the sheet's next button can be tried.
        nav.popBackStack()
        idle()
        // The transactions button opens the list filtered to this account.
        dialog.findViewById<android.view.View>(R.id.transactions_button).performClick()
        idle()
        assertEquals(R.id.transactions_fragment, nav.currentDestination?.id)
        // The list receives this account's id as its "accountId" argument.
        assertEquals(account.id, nav.currentBackStackEntry?.arguments?.getInt("accountId"))
    }

    @Test
    fun creatingPastTheFreeLimitShowsPremiumDialog() = withMain { activity, nav ->
        // The dashboard lets an unpaid user create accounts while fewer than three exist.
        while (accounts().size < 3) newAccount("Extra ${accounts().size}", Currency("Euro", "EUR", "€"), "1")
        idle()
        activity.findViewById<android.view.View>(R.id.create_account_button).performClick()
        idle()
        // Past the limit the button must neither open the form nor navigate to it.
        assertTrue(nav.currentDestination?.id != R.id.account_create_fragment)
        assertTrue(premiumPromptShown())
    }

    /** Taps the account's row in the dashboard's accounts tab; returns the details dialog it opens. */
    private fun openDetails(activity: MainActivity, account: Account): android.app.Dialog {
        // The row position is taken from the order of getAccounts(), so that order has to match
        // the list's order.
        val list = activity.findViewById<RecyclerView>(R.id.accounts_recycler_view)
        val position = accounts().indexOfFirst { it.id == account.id }
        // Waits until the adapter holds at least position + 1 rows.
        assertTrue(eventually { (list.adapter?.itemCount ?: 0) > position })
        // Scrolling brings the row into view so a view holder is bound for it; otherwise the
        // lookup below gives null and !! fails.
        list.scrollToPosition(position)
        idle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
        // The details sheet is a DialogFragment in the child fragment manager of the primary
        // navigation fragment; the first one found is used.
        return activity.supportFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.fragments.filterIsInstance<DialogFragment>().first().dialog!!
    }

    private fun premiumPromptShown(): Boolean {
        // Only the latest dialog is checked, and it must be an AlertDialog that is showing with a
        // message containing "Premium".
        val dialog = ShadowDialog.getLatestDialog() as? AlertDialog ?: return false
        return dialog.isShowing &&
            dialog.findViewById<TextView>(android.R.id.message)?.text?.contains("Premium") == true
    }
}
