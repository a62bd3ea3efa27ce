package pw.mivorio.myincome.transactions

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import pw.mivorio.myincome.MainActivity
import pw.mivorio.myincome.R
import pw.mivorio.myincome.SingleTransactionActivity
import pw.mivorio.myincome.data.dao.AccountDao
import pw.mivorio.myincome.data.dao.TransactionDao
import pw.mivorio.myincome.data.dao.TransactionRepository
import pw.mivorio.myincome.data.entities.Transaction
import pw.mivorio.myincome.data.entities.TransactionType
import pw.mivorio.myincome.transactions.transaction.TransactionDialogFragment
import pw.mivorio.myincome.transactions.transaction.TransactionDialogViewModel
import pw.mivorio.myincome.widgets.TransactionWidgetProvider
import java.math.BigDecimal
import java.util.Date

@RunWith(AndroidJUnit4::class)
class TransactionsTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun allTransactions() = runBlocking {
        GlobalContext.get().get<TransactionDao>().getTransactionsBetween(Date(0), Date(Long.MAX_VALUE / 2)).first()
    }

    private fun withDialog(transactionId: Int, block: (TransactionDialogFragment) -> Unit) {
        val intent = Intent(ApplicationProvider.getApplicationContext(), SingleTransactionActivity::class.java)
            .putExtra("transactionId", transactionId)
        ActivityScenario.launch<SingleTransactionActivity>(intent).use { scenario ->
            idle()
            scenario.onActivity { activity ->
                val dialog = activity.supportFragmentManager
                    .findFragmentByTag("singleTransactionWindowState") as TransactionDialogFragment
                block(dialog)
            }
        }
    }

    private fun TransactionDialogFragment.typeAmount(digits: String) {
        digits.forEach { d -> binding!!.keyboard.digitKeys[d - '0'].performClick() }
    }

    @Test
    fun transactionsTabAddButtonOpensTheDialog() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            idle()
            scenario.onActivity { activity ->
                activity.findViewById<android.view.View>(R.id.transactionsFragment).performClick()
                idle()
                activity.findViewById<android.view.View>(R.id.fabAddTransaction).performClick()
                idle()
                val host = activity.supportFragmentManager.primaryNavigationFragment!!
                assertTrue(host.childFragmentManager.fragments.any { it is TransactionDialogFragment })
            }
        }
    }

    @Test
    fun savingAnExpenseStoresItAndChangesTheBalance() {
        val accountDao = GlobalContext.get().get<AccountDao>()
        val before = runBlocking { accountDao.getAll() }
        val countBefore = allTransactions().size
        withDialog(-1) { dialog ->
            dialog.viewModel.transactionTypeFlow.value = TransactionType.EXPENSE
            idle()
            dialog.typeAmount("12")
            dialog.binding!!.bottomChipGroup.getChildAt(0).performClick()
            dialog.binding!!.keyboard.keySave.performClick()
            idle()
        }
        assertEquals(countBefore + 1, allTransactions().size)
        val after = runBlocking { accountDao.getAll() }
        assertTrue(before.zip(after).any { (b, a) -> b.balance.compareTo(a.balance) != 0 })
    }

    @Test
    fun zeroAmountIsRefusedAndNothingIsStored() {
        val countBefore = allTransactions().size
        withDialog(-1) { dialog ->
            dialog.binding!!.keyboard.keySave.performClick()
            idle()
            assertEquals(ErrorType.AMOUNT, dialog.viewModel.alert.value)
        }
        assertEquals(countBefore, allTransactions().size)
    }

    @Test
    fun transferToTheSameAccountIsRefused() {
        withDialog(-1) { dialog ->
            val vm: TransactionDialogViewModel = dialog.viewModel
            vm.transactionTypeFlow.value = TransactionType.TRANSFER
            idle()
            dialog.typeAmount("5")
            vm.toAccountFlow.value = vm.fromAccountFlow.value
            dialog.binding!!.keyboard.keySave.performClick()
            idle()
            assertEquals(ErrorType.TRANSFER_ACCOUNTS_SAME, vm.alert.value)
        }
    }

    @Test
    fun deletingAStoredTransactionRemovesIt() {
        val koin = GlobalContext.get()
        val account = runBlocking { koin.get<AccountDao>().getAll().first() }
        runBlocking {
            koin.get<TransactionRepository>().insert(
                Transaction(TransactionType.EXPENSE, BigDecimal.ONE, BigDecimal.ONE, Date(), "to delete", false, account.id, null, null, null)
            )
        }
        val stored = allTransactions().first { it.transaction.note == "to delete" }
        withDialog(stored.transaction.id) { dialog ->
            idle()
            dialog.binding!!.keyboard.keyDelete.performClick()
            idle()
            org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
            idle()
        }
        assertTrue(allTransactions().none { it.transaction.note == "to delete" })
    }

    @Test
    fun foreignAmountIsConvertedAtTheRate() {
        assertEquals(BigDecimal("33.33"), TransactionDialogViewModel.AmountConverter.convert(BigDecimal(100), BigDecimal(3)))
        assertEquals(BigDecimal.ZERO, TransactionDialogViewModel.AmountConverter.convert(BigDecimal(100), BigDecimal.ZERO))
    }

    @Test
    fun searchMatchesNoteAndAccountFilterMatchesTransferTarget() = runBlocking {
        val koin = GlobalContext.get()
        val accounts = koin.get<AccountDao>().getAll()
        val from = accounts[0]
        val to = accounts[1]
        koin.get<TransactionRepository>().insert(
            Transaction(TransactionType.TRANSFER, BigDecimal.TEN, BigDecimal.ONE, Date(), "weekly coffee", false, from.id, null, null, to.id)
        )
        val vm = TransactionsViewModel(
            SavedStateHandle(mapOf("accountId" to -1, "categoryId" to -1)),
            koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get()
        )
        vm.setSearchQuery("COFFEE")
        val found = vm.fullTransactionsList.first()
        assertTrue(found.isNotEmpty() && found.all { it.transaction.note!!.contains("coffee") })
        vm.setSearchQuery(null)
        vm.setFilters(Triple(null, listOf(to.id), null))
        assertTrue(vm.fullTransactionsList.first().any { it.transaction.note == "weekly coffee" })
    }

    @Test
    fun widgetOpensTheSingleTransactionWindow() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val manager = shadowOf(AppWidgetManager.getInstance(context))
        val id = manager.createWidget(TransactionWidgetProvider::class.java, R.layout.widget_transaction)
        manager.getViewFor(id).findViewById<android.view.View>(R.id.transaction_widget_button).performClick()
        val started = shadowOf(context).nextStartedActivity
        assertNotNull(started)
        assertEquals(SingleTransactionActivity::class.java.name, started.component!!.className)
    }
}
