package pw.mivorio.myincome.recurring

import android.content.DialogInterface
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.main.core.ui.picker.ItemPickerDialog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pw.mivorio.myincome.MainActivity
import pw.mivorio.myincome.R
import pw.mivorio.myincome.data.entities.Frequency
import pw.mivorio.myincome.data.entities.RecurringTransaction
import pw.mivorio.myincome.data.entities.TransactionType
import pw.mivorio.myincome.recurring.RecurringTestData.account
import pw.mivorio.myincome.recurring.RecurringTestData.day
import pw.mivorio.myincome.recurring.RecurringTestData.db
import pw.mivorio.myincome.recurring.RecurringTestData.navController
import pw.mivorio.myincome.recurring.RecurringTestData.settle
import pw.mivorio.myincome.transactions.recurring.RecurringTransactionFragment
import java.math.BigDecimal
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RecurringTransactionFormTest {

    private val context get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun setUp() = RecurringTestData.reset(context)

    /** Opens the form as a user does: transactions tab, recurring sheet, then its create button (-1) or rule [id]'s row. */
    private fun openForm(activity: MainActivity, id: Int): RecurringTransactionFragment {
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.transactions_fragment
        settle()
        activity.findViewById<android.view.View>(R.id.recurringButton).performClick()
        settle()
        val sheet = ShadowDialog.getLatestDialog()
        if (id == -1) sheet.findViewById<android.view.View>(R.id.createButton).performClick()
        else sheet.findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForItemId(id.toLong())!!.itemView.performClick()
        settle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment as RecurringTransactionFragment
    }

    private fun RecurringTransactionFragment.clickMenu(id: Int) {
        requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.performIdentifierAction(id, 0)
        settle()
    }

    @Test
    fun newRuleStartingInThePastWarnsThenCreatesTheDueTransactions() {
        val cash = account(context, "Cash", "100")
        RecurringTestData.expenseCategory(context, "Rent")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            settle()
            scenario.onActivity { activity ->
                val form = openForm(activity, -1)
                form.viewModel.accountState.value = cash
                form.viewModel.frequencyState.value = Frequency.DAILY
                form.viewModel.dateState.value = day(-3)
                form.requireView().findViewById<android.widget.EditText>(R.id.amountEditText).setText("10")
                form.clickMenu(R.id.save_item)

                val warning = ShadowDialog.getLatestDialog() as AlertDialog
                assertTrue(shadowMessage(warning).contains("4 transactions"))
                warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                settle()
                assertNotEquals(R.id.recurring_transaction_fragment, navController(activity).currentDestination?.id)
            }
        }
        runBlocking {
            val created = db(context).transactionDao().getTransactions().filter { it.accountId == cash.id }
            assertEquals(listOf(day(-3), day(-2), day(-1), day(0)), created.map { it.date }.sorted())
            assertEquals(0, BigDecimal("60").compareTo(db(context).accountDao().getAccount(cash.id).balance))
            val rule = db(context).recurringTransactionDao().getAll().single()
            assertEquals(day(1), rule.date)
            assertEquals(TransactionType.EXPENSE, rule.type)
        }
    }

    @Test
    fun amountThatIsNotANumberShowsTheAmountError() {
        account(context, "Cash", "100")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            settle()
            scenario.onActivity { activity ->
                val form = openForm(activity, -1)
                form.clickMenu(R.id.save_item)
                val layout = form.requireView().findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.amountInputLayout)
                assertEquals("Amount zero", layout.error)
            }
        }
        runBlocking { assertTrue(db(context).recurringTransactionDao().getAll().isEmpty()) }
    }

    @Test
    fun existingRuleIsEditedThenDeleted() {
        val cash = account(context, "Cash", "100")
        RecurringTestData.expenseCategory(context, "Food")
        val rent = RecurringTestData.expenseCategory(context, "Rent")
        val id = runBlocking {
            db(context).recurringTransactionDao().insert(
                RecurringTransaction(TransactionType.EXPENSE, BigDecimal("25"), day(5), Frequency.MONTHLY, cash.id, null, rent, null, "rent", 0)
            ).toInt()
        }
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            settle()
            var form: RecurringTransactionFragment? = null
            scenario.onActivity { activity -> form = openForm(activity, id) }
            // The app stays in the background longer than the form's five-second keep-alive.
            scenario.moveToState(Lifecycle.State.CREATED)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
            scenario.moveToState(Lifecycle.State.RESUMED)
            settle()
            scenario.onActivity { activity ->
                val amount = form!!.requireView().findViewById<android.widget.EditText>(R.id.amountEditText)
                assertEquals("25", amount.text.toString())
                amount.setText("30")
                form!!.clickMenu(R.id.save_item)
                val saved = runBlocking { db(context).recurringTransactionDao().getRecurringTransaction(id)!! }
                // The stored category stays; the form does not reset it to the first one.
                assertEquals(BigDecimal("30") to rent, saved.amount to saved.categoryId)

                form = openForm(activity, id)
                form!!.clickMenu(R.id.delete_category)
                (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                settle()
            }
        }
        runBlocking { assertNull(db(context).recurringTransactionDao().getRecurringTransaction(id)) }
    }

    @Test
    fun anOpenPickerClosesWhenTheScreenIsRecreated() {
        account(context, "Cash", "100")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            settle()
            scenario.onActivity { activity ->
                val form = openForm(activity, -1)
                form.requireView().findViewById<android.view.View>(R.id.periodLayout).performClick()
                settle()
                assertTrue(form.childFragmentManager.fragments.any { it is ItemPickerDialog })
            }
            scenario.recreate()
            settle()
            scenario.onActivity { activity ->
                val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
                val form = host.childFragmentManager.primaryNavigationFragment as RecurringTransactionFragment
                assertTrue(form.childFragmentManager.fragments.none { it is ItemPickerDialog })
            }
        }
    }

    private fun shadowMessage(dialog: AlertDialog): String =
        dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString()
}
