/*
 * Drives MainActivity under Robolectric through the settings tab to check gated features, currency
 * changes, the premium purchase, export, theme, start screen and cloud backup. setUp gives each
 * test a new database file and a WorkManager whose work runs synchronously. tearDown resets the
 * billing test maps, the stored premium flag, the Firebase session and the WorkManager delegate,
 * so no state carries over. Tests go through settings(), which launches the activity, selects the
 * settings tab and hands over the activity; click and back settle the main looper after each
 * action, and settleUntil polls for results produced on background threads.
 */
package pw.mivorio.myincome.settings

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.android.billingclient.api.BillingClient
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import exchange.rates.local.LocalExchangeRatesServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import pw.mivorio.myincome.MainActivity
import pw.mivorio.myincome.MyApplication
import pw.mivorio.myincome.R
import pw.mivorio.myincome.billing.BillingRepository
import pw.mivorio.myincome.billing.LocalBillingDatabase
import pw.mivorio.myincome.billing.PremiumStatus
import pw.mivorio.myincome.data.database.AppDatabase
import java.io.ByteArrayOutputStream
import java.io.File
import java.math.BigDecimal
import java.util.Base64

/** The settings jobs as a user reaches them: MainActivity, the settings tab, its rows. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {

    /**
     * A getter, so each use fetches the current application context.
     */
    private val app get() = ApplicationProvider.getApplicationContext<MyApplication>()
    private lateinit var db: AppDatabase

    @Before
    fun setUp() {
        // Each test starts from a fresh database file of its own (getDatabase keeps one per process).
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.let {
            (it.get(null) as AppDatabase?)?.close()
            // Clearing the field makes the next getDatabase call build a new instance instead of
            // returning the closed one.
            it.set(null, null)
        }
        app.deleteDatabase("finance_database")
        db = AppDatabase.getDatabase(app)
        // With a SynchronousExecutor, work the app enqueues runs on the enqueueing thread, so a
        // rate fetch finishes before settleUntil checks the accounts.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    }

    @After
    fun tearDown() {
        // These BillingClient maps are static and would otherwise make the next test start as a
        // premium user or with listed products.
        BillingClient.ownedProductsForTests.clear()
        BillingClient.productsForTests.clear()
        BillingClient.launchedFlowsForTests.clear()
        LocalBillingDatabase.getInstance(app).apply {
            // Writes a not-purchased status through getCategoryDao, so the premium flag kept in
            // the billing database does not survive into the next test.
            runBlocking { getCategoryDao().insert(PremiumStatus(isPurchased = false)) }
            openHelper.writableDatabase.execSQL("DELETE FROM augmented_sku_details")
        }
        // Signs out the account that the cloud backup test signs in.
        FirebaseAuth.getInstance().signOut()
        // WorkManagerTestInitHelper has no reset: later tests get the app's own WorkManager again.
        WorkManagerImpl.setDelegate(null)
    }

    /**
     * Ten rounds of idling the main looper with 30 ms pauses give background threads about 300 ms
     * to post their results.
     */
    private fun settle() = repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(30) }

    /**
     * Polls for up to 10 seconds and returns as soon as done() holds. On timeout it returns
     * quietly, and the following assertion reports the failure.
     */
    private fun settleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(30)
        }
    }

    /**
     * The navigation host is the fragment in nav_host_fragment; its controller tells which screen
     * is showing.
     */
    private fun host(a: MainActivity) = a.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    /**
     * Null when the controller has no current destination.
     */
    private fun destination(a: MainActivity) = host(a).navController.currentDestination?.id

    /** Starts the app and opens the settings tab; premium comes from the billing stand-in. */
    private fun settings(paid: Boolean = false, block: (ActivityScenario<MainActivity>, MainActivity) -> Unit) {
        // Records the premium product as already owned before launch, so the app finds it when it
        // reads purchases.
        if (paid) BillingClient.ownedProductsForTests["premium"] = BillingClient.ProductType.INAPP
        // use closes the scenario when the block returns, so tests check persisted state after
        // settings() has returned.
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            settle()
            scenario.onActivity { it.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.settings_fragment }
            settle()
            scenario.onActivity { a ->
                if (paid) settleUntil { a.findViewById<View>(R.id.premium_ad_card).visibility == View.GONE }
                block(scenario, a)
            }
        }
    }

    private fun MainActivity.click(id: Int) { findViewById<View>(id).performClick(); settle() }
    private fun MainActivity.back() { onBackPressedDispatcher.onBackPressed(); settle() }
    /**
     * The cast fails if the latest dialog is not an AlertDialog.
     */
    private fun latestAlert() = ShadowDialog.getLatestDialog() as AlertDialog
    private fun AlertDialog.pick(startsWith: String) {
        // Matches the first list entry whose label starts with the given text, and first() throws
        // NoSuchElementException if none does. Callers pass a code with a trailing space, as in
        // "PLN ", so only an entry beginning with that code and a space matches.
        val index = (0 until listView.adapter.count).first { listView.adapter.getItem(it).toString().startsWith(startsWith) }
        // Clicks the row without a view; the dialog's item listener receives the index.
        listView.performItemClick(null, index, index.toLong()); settle()
    }

    /**
     * The database is new for each test, so the first account inserted gets id 1, the id the
     * export test's transaction refers to.
     */
    private fun account(name: String, currency: String) = db.openHelper.writableDatabase.execSQL(
        "INSERT INTO accounts (name, balance, exchangeRate, currency, annualReturn, icon, color, isPrimary, isArchived, includeBalance, orderIndex) " +
            "VALUES (?, '0', '1', ?, NULL, 'ic', '#000000', 0, 0, 1, 0)", arrayOf(name, currency))

    private fun accounts() = runBlocking { db.accountDao().getAllAccounts() }

    @Test
    fun freeSettingsGateBackupAndExportAndAppLockLocksTheNextStart() {
        // Without paid no product is owned, so the premium ad card shows and the gated rows lead
        // to the premium screen.
        settings { _, a ->
            assertEquals(View.VISIBLE, a.findViewById<View>(R.id.premium_ad_card).visibility)
            a.click(R.id.settings_backup)
            assertEquals(R.id.premium_fragment, destination(a))
            a.back()
            a.click(R.id.settings_export)
            assertEquals(R.id.premium_fragment, destination(a))
            a.back()
            // Turning app lock on enables the dependent lock-settings switch.
            a.click(R.id.settings_app_lock_switch)
            assertTrue(a.findViewById<SwitchCompat>(R.id.settings_prefs_lock_switch).isEnabled)
        }
        // The setting is persisted after the first scenario has closed, and the second launch
        // relies on it.
        assertTrue(app.getPrefsHelper().isAppLockEnabled())
        // A new launch with app lock on navigates to the lock screen; settleUntil waits for that
        // navigation.
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { a -> settleUntil { destination(a) == R.id.lockscreen_fragment } }
            scenario.onActivity { assertEquals(R.id.lockscreen_fragment, destination(it)) }
        }
    }

    @Test
    fun freeMainCurrencyChangeMovesEveryAccountToIt() {
        // Set before launch so the currency dialog starts from EUR.
        app.getPrefsHelper().setMainCurrencyCode("EUR")
        account("Wallet", "EUR"); account("Dollars", "USD")
        settings { _, a ->
            a.click(R.id.settings_currency)
            // Picks PLN in the currency list, then confirms with the positive button.
            latestAlert().pick("PLN ")
            latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // Waits for the settings row to show the new code before the scenario closes.
            settleUntil { a.findViewById<TextView>(R.id.settings_currency_text).text.startsWith("PLN") }
        }
        assertEquals("PLN", app.getPrefsHelper().getMainCurrency())
        // Without premium, the change rewrites every account's currency to PLN, including the
        // former USD account.
        assertEquals(listOf("PLN", "PLN"), accounts().map { it.currency.code })
    }

    @Test
    fun premiumMainCurrencyChangeFetchesItsRatesThroughWorkManager() {
        // The server lists USD-based rates with EUR at 0.92, and use closes it after the test.
        LocalExchangeRatesServer(mapOf("USD" to mapOf("USD" to "1", "EUR" to "0.92")), "2024-03-05").use { server ->
            app.getPrefsHelper().preferences.edit().putString("exchange_rates_url", server.baseUrl).commit()
            // Starting from EUR means the switch to USD below needs a rate for the EUR account.
            app.getPrefsHelper().setMainCurrencyCode("EUR")
            account("Wallet", "EUR"); account("Dollars", "USD")
            settings(paid = true) { _, a ->
                a.click(R.id.settings_currency)
                // Here the pick alone drives the change; no confirm button is pressed.
                latestAlert().pick("USD ")
                // The fetch runs through WorkManager on the synchronous executor. compareTo
                // ignores scale, so 0.92 matches whatever scale the database stores.
                settleUntil { accounts().any { it.exchangeRate.compareTo(BigDecimal("0.92")) == 0 } }
            }
            assertEquals("USD", app.getPrefsHelper().getMainCurrency())
            // With premium, accounts keep their own currencies and only their rates change.
            assertEquals(mapOf("Wallet" to "EUR", "Dollars" to "USD"), accounts().associate { it.name to it.currency.code })
            // Wallet (EUR) gets the server's USD to EUR rate of 0.92, and Dollars, already in the
            // main currency, gets 1.
            assertEquals(mapOf("Wallet" to BigDecimal("0.92"), "Dollars" to BigDecimal("1")), accounts().associate { it.name to it.exchangeRate })
            // The fetched table is also stored under the new main currency, USD.
            assertEquals("0.92", runBlocking { db.exchangeRateDao().getExchangeRate("USD") }!!.rates["EUR"])
        }
    }

    @Test
    fun unpaidPremiumScreenSellsNothingAndPremiumStaysLocked() {
        settings { _, a ->
            a.click(R.id.premium_ad_card)
            // Clicking the ad card opens the premium screen.
            assertEquals(R.id.premium_fragment, destination(a))
            // The billing stand-in knows no products, so there is no price to buy at.
            val buy = a.findViewById<TextView>(R.id.buy_premium_button)
            // With no product listed, the button says premium is unavailable, and clicking it only
            // shows a toast.
            assertEquals("Premium unavailable", buy.text.toString())
            a.click(R.id.buy_premium_button)
            assertEquals("Premium is not available right now", ShadowToast.getTextOfLatestToast())
            assertEquals(R.id.premium_fragment, destination(a))
            a.back()
            assertEquals(View.VISIBLE, a.findViewById<View>(R.id.premium_ad_card).visibility)
        }
        // Checks the repository as well as the screen, so the premium state was not recorded
        // anywhere.
        assertFalse(runBlocking { app.container.get<BillingRepository>().isPremium() })
    }

    @Test
    fun listedPremiumSellsTheLifetimeAtItsPriceAndACanceledPurchaseLeavesPremiumLocked() {
        // Lists the premium product at $4.99, so the premium screen has a price to show.
        BillingClient.productsForTests["premium"] = "\$4.99"
        settings { _, a ->
            a.click(R.id.premium_ad_card)
            val buy = a.findViewById<TextView>(R.id.buy_premium_button)
            // The price arrives asynchronously, so the label is polled until it switches to the
            // lifetime offer.
            settleUntil { buy.text.startsWith("Lifetime") }
            assertEquals("Lifetime for \$4.99", buy.text.toString())
            a.click(R.id.buy_premium_button)
            // The flow ran for the product; the stand-in answered USER_CANCELED and nothing was bought.
            assertEquals(listOf("premium"), BillingClient.launchedFlowsForTests)
            // The screen stays on premium after the purchase flow ends without a purchase.
            assertEquals(R.id.premium_fragment, destination(a))
        }
        // isPremium stays false because the flow bought nothing.
        assertFalse(runBlocking { app.container.get<BillingRepository>().isPremium() })
    }

    @Test
    fun paidPremiumOpensBackupAndExport() {
        settings(paid = true) { _, a ->
            a.click(R.id.settings_backup)
            // With premium owned, backup opens the cloud backup screen and export opens the export
            // dialog destination.
            assertEquals(R.id.cloud_backup_fragment, destination(a))
            a.back()
            a.click(R.id.settings_export)
            assertEquals(R.id.export_csv_dialog, destination(a))
        }
    }

    @Test
    fun aboutShowsTheVersionAndAdvancedStartScreenIsWhereTheNextStartOpens() {
        settings { _, a ->
            a.click(R.id.settings_about)
            assertEquals(R.id.about_fragment, destination(a))
            assertEquals("4.7.2", a.findViewById<TextView>(R.id.app_version_text).text.toString())
            a.back()
            a.click(R.id.settings_advanced)
            assertEquals(R.id.advanced_fragment, destination(a))
            // The start screen row in the advanced screen opens a list dialog, and picking
            // Insights updates the row text at once.
            a.click(R.id.settings_start_screen)
            latestAlert().pick("Insights")
            assertEquals("Insights", a.findViewById<TextView>(R.id.start_screen_text).text.toString())
        }
        // A new launch opens the insights screen, showing that the choice was persisted.
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            settle()
            scenario.onActivity { assertEquals(R.id.insights_fragment, destination(it)) }
        }
    }

    @Test
    fun advancedDarkThemeSwitchTurnsNightModeOnAndKeepsItForTheNextStart() {
        // try/finally restores the process-wide default night mode, which would otherwise stay
        // dark for later tests.
        try {
            settings { _, a ->
                a.click(R.id.settings_advanced)
                a.click(R.id.dark_theme_switch)
            }
            // Checked after settings() returns, once the activity has closed.
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
            assertTrue(app.getPrefsHelper().isThemeDark())
            // The next start draws the dashboard's text light on the dark background.
            ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                settle()
                scenario.onActivity { a ->
                    val color = a.findViewById<TextView>(R.id.total_balance_value).currentTextColor
                    // Luminance above 0.5 means light text, and the colour's hex string is the
                    // failure message.
                    assertTrue(Integer.toHexString(color), Color.luminance(color) > 0.5f)
                }
            }
        } finally {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
    }

    @Test
    fun exportCsvSharesThroughTheFileProviderAndSavesToThePickedDocument() {
        // This is the first account in a fresh database, so it has id 1, the accountId in the
        // transaction below.
        account("Wallet", "EUR")
        val day = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).parse("2024-03-05")!!.time
        db.openHelper.writableDatabase.execSQL(
            "INSERT INTO transactions (type, amount, exchangeRate, date, note, isScheduled, accountId, categoryId, subcategoryId, transferToAccountId) " +
                "VALUES ('EXPENSE', '12.5', '1', ?, 'lunch', 0, 1, NULL, NULL, NULL)", arrayOf(day))
        // The 12.5 expense exports as -12.50, with no category and its note in the last column.
        val csv = listOf("Date,Type,Account,Amount,Currency,Category,Subcategory,Note", "2024-03-05,EXPENSE,Wallet,-12.50,EUR,,,lunch")
        settings(paid = true) { _, a ->
            a.click(R.id.settings_export)
            // The export destination is a dialog fragment in the nav host's child fragment
            // manager, and single() fails unless there is exactly one.
            val dialog = host(a).childFragmentManager.fragments.filterIsInstance<DialogFragment>().single().requireDialog()

            dialog.findViewById<View>(R.id.export_csv_send_button).performClick()
            // The chooser starts only after the CSV is written, so the test waits for a started
            // activity before reading the file.
            settleUntil { shadowOf(a).peekNextStartedActivity() != null }
            val chooser = shadowOf(a).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            // The chooser wraps the actual share intent in EXTRA_INTENT.
            val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals("text/csv", share.type)
            // The attached file is exposed through the app's FileProvider authority.
            assertEquals("pw.mivorio.myincome.fileprovider", share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.authority)
            // The shared file is written to filesDir as my_income_data.csv.
            assertEquals(csv, File(a.filesDir, "my_income_data.csv").readLines())

            dialog.findViewById<View>(R.id.export_csv_save_button).performClick()
            settle()
            // Saving asks for a destination through ACTION_CREATE_DOCUMENT, started for a result.
            val picker = shadowOf(a).nextStartedActivityForResult.intent
            assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.action)
            val document = Uri.parse("content://documents/my_income_data.csv")
            val saved = ByteArrayOutputStream()
            // The output stream is registered before the result is delivered, so the app's writes
            // to that URI land in saved.
            shadowOf(a.contentResolver).registerOutputStream(document, saved)
            // Returning RESULT_OK with the document URI acts as the user picking that file.
            shadowOf(a).receiveResult(picker, Activity.RESULT_OK, Intent().setData(document))
            settleUntil { ShadowToast.getTextOfLatestToast() == "Export successful!" }
            // The saved bytes match the shared file line for line.
            assertEquals(csv, saved.toString().lines())
        }
    }

    /** What Google Sign-In answers for a signed-in account whose ID token names user-1. */
    private fun googleSignInAnswer(): Intent {
        // An ID token is three dot-separated parts. Here the header and payload are URL-safe
        // Base64 without padding, and the signature part is a literal .sig.
        val b64 = Base64.getUrlEncoder().withoutPadding()
        val idToken = listOf("""{"alg":"none"}""", """{"sub":"user-1","email":"ann@example.com"}""")
            .joinToString(".") { b64.encodeToString(it.toByteArray()) } + ".sig"
        // GoogleSignInAccount has no public builder; zab reads the library's own JSON form of an account.
        val account = GoogleSignInAccount.zab(
            """{"id":"user-1","tokenId":"$idToken","email":"ann@example.com","expirationTime":"4102444800",""" +
                """"obfuscatedIdentifier":"user-1","grantedScopes":["email"]}""")
        // The account goes into the result intent under the key googleSignInAccount.
        return Intent().putExtra("googleSignInAccount", account)
    }

    @Test
    fun cloudBackupSignsInBacksUpTheDatabaseToStorageAndSignsOut() {
        app.getPrefsHelper().setMainCurrencyCode("EUR")
        account("Wallet", "EUR"); account("Dollars", "USD")
        settings(paid = true) { _, a ->
            a.click(R.id.settings_backup)
            a.click(R.id.google_sign_in_button)
            // The sign-in button starts an activity for a result, and the built answer is
            // delivered back to it.
            val signIn = shadowOf(a).nextStartedActivityForResult.intent
            shadowOf(a).receiveResult(signIn, Activity.RESULT_OK, googleSignInAnswer())
            settle()
            // Once signed in, the signed-in layout shows the account's email.
            assertEquals(View.VISIBLE, a.findViewById<View>(R.id.signed_in_layout).visibility)
            assertEquals("ann@example.com", a.findViewById<TextView>(R.id.user_email).text.toString())

            // Nothing is backed up yet: a restore fails and leaves the app running.
            a.click(R.id.restore_button)
            assertEquals("Data restore failed!", ShadowToast.getTextOfLatestToast())

            // The backup is stored under a path built from the token's sub value, user-1.
            a.click(R.id.sync_now_button)
            settleUntil { ShadowToast.getTextOfLatestToast() == "Backup done" }
            val remote = Firebase.storage.reference.child("user/user-1/database/finance_database")
            // The test reads the uploaded bytes by treating the download URL's path as a local
            // file.
            val uploaded = File(remote.downloadUrl.result.path!!)
            // The first 15 bytes of a SQLite database file are its header text.
            assertEquals("SQLite format 3", uploaded.readBytes().copyOf(15).toString(Charsets.US_ASCII))
            // The file alone holds the data: none of it is left in the write-ahead log.
            val copy = File.createTempFile("backup", ".db").also { it.deleteOnExit(); uploaded.copyTo(it, overwrite = true) }
            // Opening a temporary copy leaves the uploaded file untouched, and the copy must hold
            // both inserted accounts.
            android.database.sqlite.SQLiteDatabase.openDatabase(copy.path, null, 0).use { backup ->
                backup.rawQuery("SELECT COUNT(*) FROM accounts", null).use { it.moveToFirst(); assertEquals(2, it.getInt(0)) }
            }
            // The main currency travels with the backup as custom metadata.
            assertEquals("EUR", remote.metadata.result.getCustomMetadata("main_currency"))
            // A successful backup records its time in last_backup_date.
            assertTrue(app.getPrefsHelper().preferences.getLong("last_backup_date", 0) > 0)

            // Sign-out is a menu item on the backup screen's toolbar, reached through the nav
            // host's primary fragment.
            host(a).childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<Toolbar>(R.id.toolbar)
                .menu.performIdentifierAction(R.id.sign_out, 0)
            settle()
            assertNull(FirebaseAuth.getInstance().currentUser)
            assertEquals(View.VISIBLE, a.findViewById<View>(R.id.sign_in_layout).visibility)
            // Signing out also resets last_backup_date to 0.
            assertEquals(0L, app.getPrefsHelper().preferences.getLong("last_backup_date", 0))
        }
    }
}
