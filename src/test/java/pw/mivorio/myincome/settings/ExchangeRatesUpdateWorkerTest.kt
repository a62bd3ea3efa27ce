/*
 * Runs ExchangeRatesUpdateWorker directly against the app database and a local rates server,
 * checking when it contacts the server and what it leaves behind. setUp sets the main_currency
 * preference to EUR and points exchange_rates_url at the server, then empties the account,
 * transaction and rate tables. Each test inserts accounts or a stored rate, calls run(), and reads
 * the server's request counter and the stored rates.
 */
package pw.mivorio.myincome.settings

import android.content.Context
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import exchange.rates.local.LocalExchangeRatesServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import pw.mivorio.myincome.data.database.AppDatabase
import pw.mivorio.myincome.data.entities.ExchangeRate
import pw.mivorio.myincome.workers.ExchangeRatesUpdateWorker
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(AndroidJUnit4::class)
class ExchangeRatesUpdateWorkerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Formatted in the device's default time zone with US digits; the same string is given to the
     * server and used as the date of the stored rate that counts as current.
     */
    private val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
    /**
     * None of these tests gets a successful answer from it: the worker either skips the request or
     * the server is set to fail.
     */
    private val server = LocalExchangeRatesServer(mapOf("EUR" to mapOf("EUR" to "1", "USD" to "1.08", "PLN" to "4.31")), today)
    private lateinit var db: AppDatabase

    @Before
    fun setUp() {
        // commit() writes synchronously, so the worker reads both values when doWork runs.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString("main_currency", "EUR").putString("exchange_rates_url", server.baseUrl).commit()
        db = AppDatabase.getDatabase(context)
        // Rows left in the shared database by other tests would change whether the worker decides
        // to fetch, so each test starts with only the rows it inserts.
        db.openHelper.writableDatabase.apply {
            execSQL("DELETE FROM transactions"); execSQL("DELETE FROM recurring_transactions")
            execSQL("DELETE FROM accounts"); execSQL("DELETE FROM exchange_rates")
        }
    }

    @After
    fun tearDown() = server.close()

    /**
     * Each account starts with exchangeRate '1', which the failure test expects to find unchanged.
     */
    private fun account(name: String, currency: String) = db.openHelper.writableDatabase.execSQL(
        "INSERT INTO accounts (name, balance, exchangeRate, currency, annualReturn, icon, color, isPrimary, isArchived, includeBalance, orderIndex) " +
            "VALUES (?, '0', '1', ?, NULL, 'ic', '#000000', 0, 0, 1, 0)", arrayOf(name, currency))

    /**
     * Calls doWork directly inside runBlocking, without enqueuing through WorkManager.
     */
    private fun run(): ListenableWorker.Result = runBlocking {
        TestListenableWorkerBuilder<ExchangeRatesUpdateWorker>(context).build().doWork()
    }

    private fun rates() = runBlocking { db.accountDao().getAllAccounts().associate { it.name to it.exchangeRate } }

    @Test
    fun skipsTheFetchWhenEveryAccountHasTheMainCurrency() {
        account("Wallet", "EUR")
        assertEquals(ListenableWorker.Result.success(), run())
        // A zero count shows the worker returned success without any request to the server.
        assertEquals(0, server.requests.get())
    }

    @Test
    fun skipsTheFetchWhenStoredRatesAreCurrent() {
        account("Dollars", "USD")
        runBlocking { db.exchangeRateDao().insert(ExchangeRate(today, "EUR", mapOf("USD" to "1.05"))) }
        assertEquals(ListenableWorker.Result.success(), run())
        assertEquals(0, server.requests.get())
    }

    @Test
    fun errorAnswerFailsAndLeavesTheRatesAsTheyWere() {
        account("Dollars", "USD")
        // A rate dated 2020-01-01 is older than today, so the worker has to ask the server.
        runBlocking { db.exchangeRateDao().insert(ExchangeRate("2020-01-01", "EUR", mapOf("USD" to "1.05"))) }
        server.failing = true
        assertEquals(ListenableWorker.Result.failure(), run())
        assertEquals(1, server.requests.get())
        // The account keeps its inserted rate of 1 rather than any value from the failed answer.
        assertEquals(mapOf("Dollars" to BigDecimal("1")), rates())
        assertEquals("1.05", runBlocking { db.exchangeRateDao().getExchangeRate("EUR") }!!.rates["USD"])
    }
}
