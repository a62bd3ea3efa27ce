package pw.mivorio.myincome.recurring

import android.app.AlarmManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pw.mivorio.myincome.data.entities.Frequency
import pw.mivorio.myincome.data.entities.RecurringTransaction
import pw.mivorio.myincome.data.entities.Transaction
import pw.mivorio.myincome.data.entities.TransactionType
import pw.mivorio.myincome.receivers.RecurringTransactionNotifReceiver
import pw.mivorio.myincome.recurring.RecurringTestData.account
import pw.mivorio.myincome.recurring.RecurringTestData.day
import pw.mivorio.myincome.recurring.RecurringTestData.db
import pw.mivorio.myincome.workers.RecurringTransactionsWorker
import pw.mivorio.myincome.workers.ScheduledTransactionsWorker
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class RecurringWorkersTest {

    private val context get() = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun setUp() = RecurringTestData.reset(context)

    /** Builds the worker as WorkManager does (context + WorkerParameters) and runs its doWork. */
    private fun <W : CoroutineWorker> run(type: Class<W>): ListenableWorker.Result =
        runBlocking { TestListenableWorkerBuilder.from(context, type).build().doWork() }

    @Test
    fun recurringWorkerCreatesTheDueTransactionMovesTheRuleOnAndSetsItsAlarm() = runBlocking {
        val bank = account(context, "Bank", "100")
        val rules = db(context).recurringTransactionDao()
        val dueId = rules.insert(RecurringTransaction(TransactionType.INCOME, BigDecimal("50"), day(0), Frequency.DAILY, bank.id, null, null, null, null, 0)).toInt()
        val laterId = rules.insert(RecurringTransaction(TransactionType.INCOME, BigDecimal("7"), day(1), Frequency.DAILY, bank.id, null, null, null, null, 0)).toInt()

        assertEquals(ListenableWorker.Result.success(), run(RecurringTransactionsWorker::class.java))
        val created = db(context).transactionDao().getTransactions().single { it.accountId == bank.id }
        assertEquals(BigDecimal("50"), created.amount)
        assertEquals(day(0), created.date)
        assertEquals(0, BigDecimal("150").compareTo(db(context).accountDao().getAccount(bank.id).balance))
        assertEquals(day(1), rules.getRecurringTransaction(dueId)!!.date)
        assertEquals(day(1), rules.getRecurringTransaction(laterId)!!.date)
        val alarm = shadowOf(context.getSystemService(AlarmManager::class.java)).scheduledAlarms.single()
        val intent = shadowOf(alarm.operation).savedIntent
        assertEquals(RecurringTransactionNotifReceiver::class.java.name, intent.component!!.className)
        assertEquals(created.id, intent.getBundleExtra("transaction_info")!!.getInt("transactionId"))
    }

    @Test
    fun recurringTransferWithoutDestinationIsSkippedAndLaterRulesStillRun() = runBlocking {
        val bank = account(context, "Bank", "100")
        val rules = db(context).recurringTransactionDao()
        rules.insert(RecurringTransaction(TransactionType.TRANSFER, BigDecimal("30"), day(0), Frequency.DAILY, bank.id, null, null, null, null, 0))
        rules.insert(RecurringTransaction(TransactionType.INCOME, BigDecimal("50"), day(0), Frequency.DAILY, bank.id, null, null, null, null, 0))

        assertEquals(ListenableWorker.Result.success(), run(RecurringTransactionsWorker::class.java))
        assertEquals(TransactionType.INCOME, db(context).transactionDao().getTransactions().single { it.accountId == bank.id }.type)
        assertEquals(0, BigDecimal("150").compareTo(db(context).accountDao().getAccount(bank.id).balance))
    }

    @Test
    fun scheduledWorkerAppliesTransactionsWhoseDayHasComeAndKeepsThem() = runBlocking {
        val bank = account(context, "Bank", "100")
        val transactions = db(context).transactionDao()
        val dueId = transactions.insert(Transaction(TransactionType.EXPENSE, BigDecimal("20"), BigDecimal.ONE, day(0), null, true, bank.id, null, null, null)).toInt()
        val laterId = transactions.insert(Transaction(TransactionType.EXPENSE, BigDecimal("5"), BigDecimal.ONE, day(2), null, true, bank.id, null, null, null)).toInt()

        assertEquals(ListenableWorker.Result.success(), run(ScheduledTransactionsWorker::class.java))

        assertEquals(0, BigDecimal("80").compareTo(db(context).accountDao().getAccount(bank.id).balance))
        assertEquals(false, transactions.getTransaction(dueId)!!.isScheduled)
        assertEquals(true, transactions.getTransaction(laterId)!!.isScheduled)
    }
}
