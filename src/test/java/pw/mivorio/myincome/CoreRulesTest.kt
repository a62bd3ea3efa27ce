/*
 * Checks single rules of the app core under Robolectric, with BaseApplication as the application:
 * week ranges and stepping in DateHelper, the all-time period that keeps ending today, the cross
 * rate of CurrencyHelper, amount cleaning in AmountTextWatcher, the container's view model
 * factory, and CurrencyRepository fetching rates from a local HTTP server. The container's shared
 * objects such as PrefsHelper and CurrencyRepository come from the one application instance. For
 * that reason the rate test writes the service URL into preferences, with commit(), before it asks
 * the container for the repository.
 */
package pw.mivorio.myincome

import androidx.lifecycle.SavedStateHandle
import app.income.core.data.CurrencyRepository
import app.income.core.data.api.ExchangeRatesResponse
import com.sun.net.httpserver.HttpServer
import androidx.lifecycle.ViewModel
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pw.mivorio.myincome.prefs.PrefsHelper
import pw.mivorio.myincome.util.AmountTextWatcher
import pw.mivorio.myincome.util.filter.FilterState
import pw.mivorio.myincome.utils.CurrencyHelper
import pw.mivorio.myincome.utils.date.DateHelper
import java.math.BigDecimal
import java.net.InetAddress
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A view model whose constructor needs both a SavedStateHandle and a PrefsHelper, so building it
 * proves the factory supplies each of them.
 */
class ProbeViewModel(val handle: SavedStateHandle, val prefs: PrefsHelper) : ViewModel()

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class CoreRulesTest {

    /**
     * Parsing and formatting both use this format's default time zone, so range bounds compare as
     * wall-clock times down to the millisecond.
     */
    private val day = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    @Test
    fun weekRangeRunsMondayToSundayAndStepsBack() {
        // 2024-03-14 is a Thursday, so its week runs from Monday the 11th at midnight to Sunday
        // the 17th at 23:59:59.999.
        val week = FilterState(DateHelper.rangeOf(FilterState.Type.WEEK, day.parse("2024-03-14 10:00:00.000")!!), FilterState.Type.WEEK)
        assertEquals("2024-03-11 00:00:00.000", day.format(week.range.first))
        assertEquals("2024-03-17 23:59:59.999", day.format(week.range.second))
        // Stepping by -1 moves the whole range back seven days, so the start goes from the 11th to
        // Monday the 4th.
        assertEquals("2024-03-04 00:00:00.000", day.format(DateHelper.step(week, -1).range.first))
    }

    @Test
    fun savedAllTimePeriodStillEndsToday() {
        val helper = DateHelper(ApplicationProvider.getApplicationContext())
        // Saved two days ago: its stored end is that day's end.
        helper.saveSharedPeriod(FilterState(Date(0) to Date(System.currentTimeMillis() - 2 * 86_400_000L), FilterState.Type.ALL_TIME))
        // The stored end is two days old, so the period must be recomputed from getAllTimeRange()
        // rather than returned as saved.
        assertEquals(helper.getAllTimeRange(), helper.currentPeriod().range)
    }

    @Test
    fun crossRateDividesSourceRateByTargetRate() {
        // Rates per one main-currency unit: 1 EUR = 2 USD = 4 PLN, so 1 PLN = 0.5 USD, and an amount
        // in USD divided by 0.5 is in PLN.
        assertEquals(BigDecimal("0.5"), CurrencyHelper.crossRate(BigDecimal("2"), BigDecimal("4")))
    }

    @Test
    fun amountKeepsOnePointTwoDecimalsAndLeadingMinusOnlyWhenAllowed() {
        // The first separator, here the comma, is taken as the decimal point and only two digits
        // after it are kept, so "-12,345.6" becomes "-12.34" and the rest ("5.6") is dropped.
        assertEquals("-12.34", AmountTextWatcher.clean("-12,345.6", true))
        // With negatives not allowed, the same input loses its leading minus and gives "12.34".
        assertEquals("12.34", AmountTextWatcher.clean("-12,345.6", false))
    }

    @Test
    fun factoryBuildsViewModelWithSavedStateAndSharedDependencies() {
        val app = ApplicationProvider.getApplicationContext<BaseApplication>()
        // A real ComponentActivity supplies a ViewModelStore and creation extras, and the factory
        // needs those extras to build the SavedStateHandle.
        val activity = org.robolectric.Robolectric.buildActivity(androidx.activity.ComponentActivity::class.java).setup().get()
        val vm = androidx.lifecycle.ViewModelProvider(
            activity.viewModelStore, app.container.viewModelFactory, activity.defaultViewModelCreationExtras
        )[ProbeViewModel::class.java]
        // Writing to the handle shows it is a working SavedStateHandle and not a null slot.
        vm.handle["k"] = 1
        // The same instance as the container's PrefsHelper proves the factory injects shared
        // dependencies rather than new copies.
        assertSame(app.container.get<PrefsHelper>(), vm.prefs)
    }

    @Test
    fun exchangeRatesComeFromTheConfiguredServiceAndOnlySuccessIsStored() = runBlocking {
        // Port 0 lets the system pick any free port on the loopback address; the chosen port is
        // read back below.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // Only the query "base=EUR" gets a rate body. Any other base gets an error body that is
        // still sent with status 200, so an Error result here must come from reading the body, not
        // the status.
        server.createContext("/api/latest") { exchange ->
            val body = if (exchange.requestURI.query == "base=EUR") """{"date":"2024-03-14","base":"EUR","rates":{"USD":1.0900}}"""
            else """{"success":false,"error":{"code":201}}"""
            // The body is ASCII, so its character count equals its byte count, which is what the
            // header needs.
            exchange.sendResponseHeaders(200, body.length.toLong())
            exchange.responseBody.use { it.write(body.toByteArray()) }
        }
        server.start()
        try {
            val app = ApplicationProvider.getApplicationContext<BaseApplication>()
            app.container.get<PrefsHelper>().sharedPrefs.edit()
                .putString(PrefsHelper.KEY_EXCHANGE_RATES_URL, "http://127.0.0.1:${server.address.port}/api/").commit()
            val repository = app.container.get<CurrencyRepository>()

            // A Success for EUR has to be stored: the rate is kept as the exact text "1.0900" and
            // the rates count as up to date.
            assertTrue(repository.fetchExchangeRates("EUR") is ExchangeRatesResponse.Success)
            assertEquals("1.0900", repository.getStoredRates("EUR")!!.rates["USD"])
            assertTrue(repository.isRatesUpToDate("EUR"))
            // The USD request gets the error body, so it must give an Error and leave nothing
            // stored for USD.
            assertTrue(repository.fetchExchangeRates("USD") is ExchangeRatesResponse.Error)
            assertNull(repository.getStoredRates("USD"))
        } finally {
            // Stopping in finally releases the port even when an assertion fails.
            server.stop(0)
        }
    }
}
