/*
 * Exercises the transactions tab, the transaction sheet inside SingleTransactionActivity, the
 * search and filter logic of TransactionsViewModel, and the home-screen widget. Dependencies come
 * from the app container, and rows are added with raw SQL or TransactionRepository.insert. Names
 * carry a random suffix, so lookups by name find only this test's rows. The sheet helpers press
 * its chips and keyboard keys, and waitUntil lets the main looper and Room's threads finish before
 * balances and stored transactions are checked.
 */
package pw.mivorio.myincome.transactions

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.main.base.ui.ListItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pw.mivorio.myincome.MainActivity
import pw.mivorio.myincome.R
import pw.mivorio.myincome.SingleTransactionActivity
import pw.mivorio.myincome.appContainer
import pw.mivorio.myincome.data.dao.AccountDao
import pw.mivorio.myincome.data.dao.TransactionDao
import pw.mivorio.myincome.data.database.AppDatabase
import pw.mivorio.myincome.data.entities.Account
import pw.mivorio.myincome.data.entities.Category
import pw.mivorio.myincome.data.entities.Transaction
import pw.mivorio.myincome.data.entities.TransactionType
import pw.mivorio.myincome.database.TransactionRepository
import pw.mivorio.myincome.prefs.PrefsHelper
import pw.mivorio.myincome.transactions.transaction.ExchangeRateCallback
import pw.mivorio.myincome.transactions.transaction.ExchangeRateDialog
import pw.mivorio.myincome.transactions.transaction.TransactionDialogFragment
import pw.mivorio.myincome.widgets.TransactionWidgetProvider
import java.math.BigDecimal
import java.util.Date
import java.util.UUID

/**
 * The transactions jobs as a user reaches them: the tab, the transaction sheet (also as the single
 * window the widget opens). The first_launch database has no rows, so each test adds its own.
 */
@RunWith(AndroidJUnit4::class)
class TransactionsTest {

    /**
     * Getters, so each use resolves the current instance from the app container.
     */
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val db: AppDatabase get() = app.appContainer.get()
    private val accountDao: AccountDao get() = app.appContainer.get()
    private val transactionDao: TransactionDao get() = app.appContainer.get()
    private val repository: TransactionRepository get() = app.appContainer.get()

    /**
     * USD is the main currency, so USD accounts show no converted amount while a EUR account does.
     */
    @Before
    fun mainCurrency() = app.appContainer.get<PrefsHelper>().setMainCurrencyCode("USD")

    /**
     * Runs everything queued on the main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Room runs on its own threads: let the main looper and them work until [done] holds. */
    private fun waitUntil(done: () -> Boolean) {
        // Runs at most 100 rounds with 20 ms pauses, about two seconds. After a timeout it idles
        // once more and returns, leaving the check to the caller's assertion.
        repeat(100) {
            idle()
            if (done()) return
            Thread.sleep(20)
        }
        idle()
    }

    /**
     * Appends a space and the first six characters of a random UUID, so repeated runs never reuse
     * a name.
     */
    private fun unique(name: String) = name + " " + UUID.randomUUID().toString().take(6)

    /**
     * Inserts with exchangeRate '1' and the balance as a decimal string, then reads the account
     * back through the DAO to get its generated id.
     */
    private fun newAccount(name: String, balance: String, currency: String = "USD"): Account {
        db.openHelper.writableDatabase.execSQL(
            "INSERT INTO accounts (name, balance, exchangeRate, currency, annualReturn, icon, color, " +
                    "isPrimary, isArchived, includeBalance, orderIndex) VALUES (?, ?, '1', ?, NULL, 'ic', '#3949ab', 0, 0, 1, 0)",
            arrayOf<Any>(name, balance, currency)
        )
        return account(name)
    }

    /**
     * single() throws if no account, or more than one, has that name, which the unique suffix
     * prevents.
     */
    private fun account(name: String) = runBlocking { accountDao.getAll().single { it.name == name } }

    private fun newCategory(name: String, type: TransactionType): Category {
        db.openHelper.writableDatabase.execSQL(
            "INSERT INTO categories (type, name, icon, color, isArchived, orderIndex) VALUES (?, ?, 'ic', '#43a047', 0, 0)",
            arrayOf<Any>(type.name, name)
        )
        // Read back by name to learn the generated id.
        return runBlocking { db.categoryDao().getCategories().single { it.name == name } }
    }

    private fun allTransactions() = runBlocking {
        // Takes the first emission of the flow over a range from the epoch far into the future, so
        // it covers every stored date.
        transactionDao.getTransactionsBetween(Date(0), Date(Long.MAX_VALUE / 2)).first()
    }

    /**
     * Reads the balance fresh from the database on each call.
     */
    private fun balance(name: String) = account(name).balance

    /**
     * Tests pass -1 when creating a new transaction and a stored id to edit one. after runs once
     * the block's onActivity has returned, while the scenario is still open.
     */
    private fun withDialog(
        transactionId: Int,
        after: (ActivityScenario<SingleTransactionActivity>) -> Unit = {},
        block: (TransactionDialogFragment) -> Unit
    ) {
        val intent = Intent(app, SingleTransactionActivity::class.java).putExtra("transactionId", transactionId)
        ActivityScenario.launch<SingleTransactionActivity>(intent).use { scenario ->
            idle()
            scenario.onActivity { activity ->
                val dialog = activity.supportFragmentManager
                    .findFragmentByTag("singleTransactionWindowState") as TransactionDialogFragment
                // The top chip group fills asynchronously with accounts, so the block runs only
                // after at least one chip exists.
                waitUntil { dialog.binding!!.topChipGroup.childCount > 0 }
                block(dialog)
            }
            after(scenario)
        }
    }

    /**
     * Finds the chip whose text starts with the name; first() throws if none does.
     */
    private fun ChipGroup.chip(name: String): Chip = (0 until childCount).map { getChildAt(it) as Chip }
        .first { it.text.startsWith(name) }

    /**
     * Each digit character minus '0' is its key index, so "12" presses digitKeys[1] and then
     * digitKeys[2].
     */
    private fun TransactionDialogFragment.typeAmount(digits: String) =
        digits.forEach { d -> binding!!.keyboard.digitKeys[d - '0'].performClick() }

    /**
     * Presses save, then waits until done() holds, because the save lands on Room's threads.
     */
    private fun TransactionDialogFragment.save(done: () -> Boolean) {
        binding!!.keyboard.keySave.performClick()
        waitUntil(done)
    }

    @Test
    fun transactionsTabGroupsTheDayARowOpensItsTransactionAndTheAddButtonANewOne() {
        val cash = newAccount(unique("Cash"), "50")
        // repository.insert returns the new row id as a Long, narrowed to compare with transaction
        // ids.
        val id = runBlocking {
            repository.insert(Transaction(TransactionType.INCOME, BigDecimal("7"), BigDecimal.ONE, Date(), "tab row", false, cash.id, null, null, null))
        }.toInt()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            idle()
            scenario.onActivity { activity ->
                activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.transactions_fragment
                // The list fills only after the tab switch and the Room query, so the test waits
                // for any item.
                waitUntil { (activity.findViewById<RecyclerView>(R.id.recyclerViewTransactions)?.adapter?.itemCount ?: 0) > 0 }
                val items = (activity.findViewById<RecyclerView>(R.id.recyclerViewTransactions).adapter as TransactionsAdapter).currentList
                // Transactions are grouped by day, and each group starts with a header.
                assertTrue(items.first() is ListItem.Header)
                val row = items.indexOfFirst { it is ListItem.TransactionItem && it.details.transaction.id == id }
                val list = activity.findViewById<RecyclerView>(R.id.recyclerViewTransactions)
                // Scrolling makes the row's view holder exist before it is looked up and clicked.
                list.scrollToPosition(row)
                idle()
                list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
                idle()
                val host = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
                // A local function, so each call finds the sheet currently in the nav host.
                fun sheet() = host.childFragmentManager.fragments.filterIsInstance<TransactionDialogFragment>().single()
                // Clicking the row opened the sheet for that transaction id.
                assertEquals(id, sheet().viewModel.transactionId)
                sheet().dismiss()
                idle()

                // The add button opens a sheet for a new transaction.
                activity.findViewById<View>(R.id.fabAddTransaction).performClick()
                idle()
                assertTrue(sheet().viewModel.isNewTransaction)
            }
        }
    }

    @Test
    fun savingAnExpenseStoresItAndTakesItFromTheBalance() {
        val wallet = newAccount(unique("Wallet"), "100")
        val food = newCategory(unique("Food"), TransactionType.EXPENSE)
        withDialog(-1) { dialog ->
            dialog.binding!!.typeTabLayout.getTabAt(1)!!.select()
            dialog.binding!!.topChipGroup.chip(wallet.name).performClick()
            // Choosing an account fills the bottom chip group, from which the category is picked.
            waitUntil { dialog.binding!!.bottomChipGroup.childCount > 0 }
            dialog.typeAmount("12")
            dialog.binding!!.bottomChipGroup.chip(food.name).performClick()
            // The 12 expense leaves 100 - 12 = 88, and the wait ends once the balance reaches it.
            dialog.save { balance(wallet.name).compareTo(BigDecimal("88")) == 0 }
        }
        // compareTo is used because BigDecimal equals also compares scale.
        assertEquals(0, BigDecimal("88").compareTo(balance(wallet.name)))
        val stored = allTransactions().single { it.transaction.accountId == wallet.id }
        assertEquals(food.id, stored.transaction.categoryId)
        assertEquals(TransactionType.EXPENSE, stored.transaction.type)
    }

    @Test
    fun theSheetRefusesAZeroAmountAndAMissingCategoryAndStoresNothing() {
        val wallet = newAccount(unique("Wallet"), "100")
        val countBefore = allTransactions().size
        withDialog(-1) { dialog ->
            dialog.binding!!.typeTabLayout.getTabAt(1)!!.select()
            dialog.binding!!.topChipGroup.chip(wallet.name).performClick()
            // Saving with no amount typed raises ErrorType.AMOUNT first.
            dialog.save { dialog.viewModel.alert.value != null }
            assertEquals(ErrorType.AMOUNT, dialog.viewModel.alert.value)
            dialog.typeAmount("3")
            // With an amount of 3 but no category picked, the next alert is ErrorType.ACCOUNT.
            dialog.save { dialog.viewModel.alert.value == ErrorType.ACCOUNT }
            assertEquals(ErrorType.ACCOUNT, dialog.viewModel.alert.value)
        }
        // Neither refused save stored a row or changed the balance.
        assertEquals(countBefore, allTransactions().size)
        assertEquals(0, BigDecimal("100").compareTo(balance(wallet.name)))
    }

    @Test
    fun aTransferRefusesOneAccountAndMovesMoneyBetweenTwo() {
        val from = newAccount(unique("From"), "100")
        val to = newAccount(unique("To"), "100")
        withDialog(-1) { dialog ->
            dialog.binding!!.typeTabLayout.getTabAt(2)!!.select()
            dialog.binding!!.topChipGroup.chip(from.name).performClick()
            waitUntil { dialog.binding!!.bottomChipGroup.childCount > 0 }
            dialog.typeAmount("5")
            dialog.binding!!.bottomChipGroup.chip(from.name).performClick()
            // Source and target are the same account, so the sheet refuses with
            // TRANSFER_ACCOUNTS_SAME.
            dialog.save { dialog.viewModel.alert.value != null }
            assertEquals(ErrorType.TRANSFER_ACCOUNTS_SAME, dialog.viewModel.alert.value)

            dialog.binding!!.bottomChipGroup.chip(to.name).performClick()
            // Moving 5 leaves 95 in the source and 105 in the target.
            dialog.save { balance(to.name).compareTo(BigDecimal("105")) == 0 }
        }
        assertEquals(0, BigDecimal("95").compareTo(balance(from.name)))
        assertEquals(0, BigDecimal("105").compareTo(balance(to.name)))
        // The transfer is stored once, on the source account, with the target in
        // transferToAccountId.
        assertEquals(to.id, allTransactions().single { it.transaction.accountId == from.id }.transaction.transferToAccountId)
    }

    @Test
    fun theSingleWindowEditsAStoredTransactionAndDeletesItWithItsBalance() {
        val wallet = newAccount(unique("Wallet"), "100")
        val food = newCategory(unique("Food"), TransactionType.EXPENSE)
        val id = runBlocking {
            // Inserting through the repository also applies the expense, so the balance drops from
            // 100 to 90.
            repository.insert(Transaction(TransactionType.EXPENSE, BigDecimal("10"), BigDecimal.ONE, Date(), "lunch", false, wallet.id, food.id, null, null))
        }.toInt()
        assertEquals(0, BigDecimal("90").compareTo(balance(wallet.name)))

        withDialog(id) { dialog ->
            waitUntil { dialog.binding!!.amountText.text.toString() == "10.00" }
            assertEquals("10.00", dialog.binding!!.amountText.text.toString())
            // Five backspaces remove the five characters of "10.00" before 4 is typed.
            repeat(5) { dialog.binding!!.keyboard.keyBackspace.performClick() }
            dialog.typeAmount("4")
            // Replacing 10 with 4 gives back 6, so the balance becomes 90 + 6 = 96.
            dialog.save { balance(wallet.name).compareTo(BigDecimal("96")) == 0 }
        }
        assertEquals(0, BigDecimal("96").compareTo(balance(wallet.name)))
        assertEquals(0, BigDecimal("4").compareTo(runBlocking { transactionDao.getTransaction(id) }!!.amount))

        withDialog(id) { dialog ->
            waitUntil { dialog.binding!!.amountText.text.toString() == "4.00" }
            // The delete key asks for confirmation, which is answered with the positive button.
            dialog.binding!!.keyboard.keyDelete.performClick()
            idle()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            waitUntil { runBlocking { transactionDao.getTransaction(id) } == null }
        }
        assertEquals(null, runBlocking { transactionDao.getTransaction(id) })
        // Deleting the 4 expense restores the balance to 100.
        assertEquals(0, BigDecimal("100").compareTo(balance(wallet.name)))
    }

    @Test
    fun aForeignCurrencyAccountShowsTheAmountConvertedAtTheRate() {
        val euros = newAccount(unique("Euros"), "100", "EUR")
        withDialog(-1) { dialog ->
            dialog.binding!!.typeTabLayout.getTabAt(1)!!.select()
            dialog.binding!!.topChipGroup.chip(euros.name).performClick()
            // An account in a currency other than the main USD shows a second, converted amount.
            waitUntil { dialog.binding!!.secondaryAmountLayout.visibility == View.VISIBLE }
            assertEquals(View.VISIBLE, dialog.binding!!.secondaryAmountLayout.visibility)
            dialog.typeAmount("100")
            // The rate confirmed in the exchange-rate dialog: 4 euros make one dollar. The rate the
            // dialog fetches for the account arrives asynchronously; the user's rate is set again
            // until it is the one shown.
            waitUntil {
                // At a rate of 4, an amount of 100 euros shows as 100 / 4 = 25.00 USD.
                ExchangeRateCallback(dialog).invoke(BigDecimal("4"))
                idle()
                dialog.binding!!.secondaryAmountText.text.startsWith("25.00")
            }
            assertEquals("25.00 USD", dialog.binding!!.secondaryAmountText.text.toString())
        }
    }

    @Test
    fun anOpenExchangeRateDialogClosesWhenTheWindowIsRecreated() {
        val euros = newAccount(unique("Euros"), "100", "EUR")
        // Recreating the activity after the dialog has opened must leave no ExchangeRateDialog
        // behind.
        withDialog(-1, after = { scenario ->
            scenario.recreate()
            idle()
            scenario.onActivity { activity ->
                assertTrue(activity.supportFragmentManager.fragments.none { it is ExchangeRateDialog })
            }
        }) { dialog ->
            dialog.binding!!.typeTabLayout.getTabAt(1)!!.select()
            dialog.binding!!.topChipGroup.chip(euros.name).performClick()
            waitUntil { dialog.binding!!.secondaryAmountLayout.visibility == View.VISIBLE }
            // Clicking the secondary amount opens the exchange-rate dialog in the sheet's parent
            // fragment manager.
            dialog.binding!!.secondaryAmountLayout.performClick()
            idle()
            assertTrue(dialog.parentFragmentManager.fragments.any { it is ExchangeRateDialog })
        }
    }

    @Test
    fun searchMatchesNoteCategoryAndAccountAndTheAccountFilterTakesTransferTargets() {
        val from = newAccount(unique("Checking"), "100")
        val to = newAccount(unique("Savings"), "100")
        val rent = newCategory(unique("Rent"), TransactionType.EXPENSE)
        runBlocking {
            // Adds a transfer from Checking to Savings noted "Weekly coffee", and a Rent expense
            // on Checking with no note.
            repository.insert(Transaction(TransactionType.TRANSFER, BigDecimal.TEN, BigDecimal.ONE, Date(), "Weekly coffee", false, from.id, null, null, to.id))
            repository.insert(Transaction(TransactionType.EXPENSE, BigDecimal.ONE, BigDecimal.ONE, Date(), null, false, from.id, rent.id, null, null))
        }
        val c = app.appContainer
        // Gives accountId and categoryId as -1 in the saved state; the other seven dependencies
        // are resolved by type from the container.
        val vm = TransactionsViewModel(
            SavedStateHandle(mapOf("accountId" to -1, "categoryId" to -1)),
            c.get(), c.get(), c.get(), c.get(), c.get(), c.get(), c.get()
        )
        var rows: List<Transaction> = emptyList()
        // observeForever keeps the LiveData active without a lifecycle owner. rows collects the
        // transactions from both row kinds and drops the headers.
        vm.groupedTransactions.observeForever { list ->
            rows = list.mapNotNull {
                when (it) {
                    is ListItem.TransactionItem -> it.details.transaction
                    is ListItem.TransferItem -> it.details.transaction
                    else -> null
                }
            }
        }
        // Waits until the current rows satisfy expected, then returns them for the assertion.
        fun shown(expected: List<Transaction>.() -> Boolean): List<Transaction> {
            waitUntil { rows.expected() }
            return rows
        }
        // The note matches regardless of case, so COFFEE finds "Weekly coffee".
        vm.setSearchQuery("COFFEE")
        assertEquals(listOf("Weekly coffee"), shown { size == 1 && first().note == "Weekly coffee" }.map { it.note })
        // The category name in lower case finds the rent expense.
        vm.setSearchQuery(rent.name.lowercase())
        assertEquals(listOf(rent.id), shown { size == 1 && first().categoryId == rent.id }.map { it.categoryId })
        // Searching for a transfer's target account name finds the transfer.
        vm.setSearchQuery(to.name)
        assertEquals(listOf("Weekly coffee"), shown { size == 1 && first().note == "Weekly coffee" }.map { it.note })

        // A null query clears the search before the filters are tried.
        vm.setSearchQuery(null)
        // Filtering by the target account alone still finds the transfer, even though it is stored
        // on the source account.
        vm.setFilters(Triple(null, listOf(to.id), null))
        assertEquals(listOf("Weekly coffee"), shown { size == 1 && first().note == "Weekly coffee" }.map { it.note })
        // The EXPENSE type and the source account together leave only the rent expense, not the
        // transfer from that account.
        vm.setFilters(Triple(listOf(TransactionType.EXPENSE), listOf(from.id), null))
        assertEquals(listOf(rent.id), shown { size == 1 && first().categoryId == rent.id }.map { it.categoryId })
    }

    @Test
    fun theWidgetOpensTheSingleTransactionWindow() {
        // Robolectric's shadow AppWidgetManager creates a widget and inflates its layout, so the
        // button can be clicked.
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        val id = manager.createWidget(TransactionWidgetProvider::class.java, R.layout.widget_transaction)
        manager.getViewFor(id).findViewById<View>(R.id.transaction_widget_button).performClick()
        // The click starts an activity through the application, and the test checks its component
        // class.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(SingleTransactionActivity::class.java.name, started.component!!.className)
    }
}
