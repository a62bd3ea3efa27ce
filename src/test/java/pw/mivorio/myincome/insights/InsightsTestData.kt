package pw.mivorio.myincome.insights

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import pw.mivorio.myincome.appContainer
import pw.mivorio.myincome.data.database.AppDatabase
import pw.mivorio.myincome.data.entities.Budget
import pw.mivorio.myincome.data.entities.Transaction
import pw.mivorio.myincome.data.entities.TransactionType
import pw.mivorio.myincome.data.model.Currency
import java.math.BigDecimal
import java.util.Calendar
import java.util.Date
import kotlin.concurrent.thread

/** Rows and waits the insights tests share; every test starts from empty tables. */
object InsightsTestData {

    val context get() = ApplicationProvider.getApplicationContext<android.app.Application>()
    val db: AppDatabase get() = context.appContainer.get(AppDatabase::class.java)
    private val usd = Currency("US Dollar", "USD", "$")

    fun clear() = thread { db.clearAllTables() }.join()

    fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    /** Waits (up to 5 s) for a value [accept]s, observing the LiveData meanwhile. */
    fun <T> LiveData<T>.await(accept: (T) -> Boolean = { true }): T {
        val observer = Observer<T> {}
        observeForever(observer)
        try {
            repeat(100) {
                idle()
                value?.let { if (accept(it)) return it }
            }
            throw AssertionError("no value came")
        } finally {
            removeObserver(observer)
        }
    }

    fun <T : ViewModel> viewModel(type: Class<T>): T =
        context.appContainer.viewModelFactory.create(type, MutableCreationExtras())

    /** A day at [hour]:00, [days] from today. */
    fun day(days: Int, hour: Int = 12): Date = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_YEAR, days)
        set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.time

    fun transaction(type: TransactionType, amount: String, date: Date, accountId: Int = 1) = runBlocking {
        db.transactionDao().insert(
            Transaction(type, BigDecimal(amount), BigDecimal.ONE, date, null, false, accountId, null, null, null)
        )
    }

    fun budget(name: String, amount: String, period: String, start: Date, end: Date, carryOver: Boolean = false) = runBlocking {
        db.budgetDao().insertBudget(
            Budget(name, BigDecimal(amount), usd, "ic_account_1", "#26a69a", "ALL", emptyList(), "ALL", emptyList(),
                period, start, end, carryOver)
        ).toInt()
    }

    /** An account row as the accounts screen stores it (annualReturn in percent, or null). */
    fun account(name: String, balance: String, annualReturn: String?) = thread {
        db.openHelper.writableDatabase.execSQL(
            "INSERT INTO accounts (name, balance, exchangeRate, currency, annualReturn, icon, color, isPrimary, " +
                "isArchived, includeBalance, orderIndex) VALUES (?, ?, '1', 'USD', ?, 'ic_account_1', '#3949ab', 0, 0, 1, 0)",
            arrayOf<Any?>(name, balance, annualReturn)
        )
    }.join()
}
