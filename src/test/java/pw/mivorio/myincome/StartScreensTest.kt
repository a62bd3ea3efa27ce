/*
 * Checks what a user meets when MainActivity starts. It covers the dashboard's total balance, the
 * lock screen and its biometric unlock, the notification channels and unique works queued at
 * application start, and the back-button path through the tabs. Each test prepares preferences or
 * database rows before launching the activity. It then calls settle() so navigation and database
 * work can finish, and reads the NavController's current destination through destination().
 */
package pw.mivorio.myincome

import android.app.NotificationManager
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.widget.TextView
import androidx.biometric.BiometricPrompt
import androidx.biometric.BiometricViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import app.income.common.settings.advanced.StartScreen
import pw.mivorio.myincome.data.database.AppDatabase
import pw.mivorio.myincome.notifications.AppNotificationChannel
import pw.mivorio.myincome.prefs.PrefsHelper
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class StartScreensTest {

    /**
     * A getter, so each use fetches the current application instance.
     */
    private val app get() = ApplicationProvider.getApplicationContext<MyApplication>()

    /**
     * About one second in total: each of 20 rounds idles the main looper and then sleeps 50 ms so
     * off-thread work can post back.
     */
    private fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

    /**
     * Gives null when the nav host has no current destination yet; the cast fails if
     * nav_host_fragment is not a NavHostFragment.
     */
    private fun destination(activity: MainActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .navController.currentDestination?.id

    /** AccountDao has no insert (no program code adds accounts through it); write the row directly. */
    private fun insertAccount(db: AppDatabase, name: String, balance: String) {
        // Balance and exchange rate are stored as decimal text. The other columns are the entity's
        // remaining fields, with booleans written as 0/1.
        val values = ContentValues().apply {
            put("name", name); put("balance", balance); put("exchangeRate", "1"); put("currency", "EUR")
            put("icon", "ic_account_1"); put("color", "#41d3b1")
            put("isPrimary", 0); put("isArchived", 0); put("includeBalance", 1); put("orderIndex", 0)
        }
        // CONFLICT_ABORT makes a constraint violation fail the insert rather than replace an
        // existing row.
        db.openHelper.writableDatabase.insert("accounts", SQLiteDatabase.CONFLICT_ABORT, values)
    }

    @Test
    fun startsOnDashboardWithTotalBalanceOfAccounts() {
        val db = AppDatabase.getDatabase(app)
        insertAccount(db, "Cash", "100.20")
        insertAccount(db, "Bank", "50.05")
        // The expected total sums every account in the database, including any that existed before
        // the two inserts: 100.20 + 50.05 gives 150.25 when the table was empty.
        val total = runBlocking {
            db.accountDao().accounts().first().fold(BigDecimal.ZERO) { acc, a -> acc + a.balance }
        }
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            settle()
            scenario.onActivity { activity ->
                assertEquals(R.id.dashboard_fragment, destination(activity))
                val shown = activity.findViewById<TextView>(R.id.total_balance_value).text.toString()
                // Only digits are compared, so currency symbol, grouping and decimal separators do
                // not matter: 150.25 becomes "15025", which the shown text must end with.
                val digits = total.setScale(2).toPlainString().filter { it.isDigit() }
                assertTrue("shown: $shown, total: $total", shown.filter { it.isDigit() }.endsWith(digits))
            }
        }
    }

    @Test
    fun lockedAppStartsOnLockScreenAndUnlockLandsOnDefaultScreen() {
        // commit() writes synchronously, so the lock setting is in place before the activity reads
        // it at launch.
        app.getPrefsHelper().sharedPrefs.edit().putBoolean(PrefsHelper.KEY_LOCK_APP, true).commit()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            settle()
            scenario.onActivity { activity ->
                assertEquals(R.id.lockscreen_fragment, destination(activity))
                // The callback the lock screen gave its BiometricPrompt (kept in the activity's
                // BiometricViewModel) receives a successful authentication.
                val promptModel = ViewModelProvider(activity)[BiometricViewModel::class.java]
                // The client callback is private to BiometricViewModel, so reflection reaches the
                // very callback the lock screen registered.
                val callback = BiometricViewModel::class.java.getDeclaredMethod("getClientCallback")
                    .apply { isAccessible = true }.invoke(promptModel) as BiometricPrompt.AuthenticationCallback
                // AuthenticationResult has no public constructor. This builds one with no
                // CryptoObject, marked as a device-credential success.
                val result = BiometricPrompt.AuthenticationResult::class.java
                    .getDeclaredConstructor(BiometricPrompt.CryptoObject::class.java, Int::class.javaPrimitiveType)
                    .apply { isAccessible = true }
                    .newInstance(null, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_DEVICE_CREDENTIAL)
                callback.onAuthenticationSucceeded(result)
            }
            settle()
            scenario.onActivity { activity ->
                assertEquals(app.getPrefsHelper().getDefaultScreen().screenId, destination(activity))
                val navController = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
                // No previous entry means the lock screen was removed from the back stack, so back
                // cannot return to it.
                assertEquals(null, navController.previousBackStackEntry)
            }
        }
    }

    @Test
    fun applicationStartCreatesChannelsAndEnqueuesItsThreeUniqueWorks() {
        val channels = app.getSystemService(NotificationManager::class.java)
        // Every AppNotificationChannel value must exist as a channel once the application has
        // started.
        AppNotificationChannel.values().forEach { assertNotNull(it.id, channels.getNotificationChannel(it.id)) }
        val work = WorkManager.getInstance(app)
        listOf("one_time_exchange_rates_update_work", "periodic_scheduled_work", "periodic_recurring_work").forEach {
            // Exactly one WorkInfo per unique name shows each work was enqueued once and not
            // duplicated.
            assertEquals(it, 1, work.getWorkInfosForUniqueWork(it).get().size)
        }
    }

    @Test
    fun backPopsThenGoesToDashboardTabThenFinishes() {
        // With Categories as the default screen, back from another tab is expected to return to
        // Categories first.
        app.getPrefsHelper().sharedPrefs.edit().putString(PrefsHelper.KEY_DEFAULT_SCREEN, StartScreen.CATEGORIES.name).commit()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            settle()
            scenario.onActivity { it.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.settings_fragment }
            settle()
            // Back from the Settings tab returns to the default Categories screen.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            settle()
            // A second back from Categories goes to the Dashboard tab instead of leaving the app.
            scenario.onActivity { assertEquals(R.id.categories_fragment, destination(it)); it.onBackPressedDispatcher.onBackPressed() }
            settle()
            scenario.onActivity { activity ->
                assertEquals(R.id.dashboard_fragment, destination(activity))
                assertFalse(activity.isFinishing)
                // Only back on the Dashboard finishes the activity.
                activity.onBackPressedDispatcher.onBackPressed()
                assertTrue(activity.isFinishing)
            }
        }
    }
}
