package pw.mivorio.myincome.prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import app.income.common.settings.advanced.StartScreen
import pw.mivorio.myincome.data.entities.TransactionType
import pw.mivorio.myincome.data.model.Currency
import pw.mivorio.myincome.prefs.model.Settings
import java.util.Locale

/**
 * Reads and writes the user's preferences in the default SharedPreferences. The same object is
 * exposed as [sharedPrefs], [sharedPreferences] and [preferences] for callers that read keys directly.
 */
class PrefsHelper(context: Context) {

    val sharedPrefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    val sharedPreferences: SharedPreferences get() = sharedPrefs
    val preferences: SharedPreferences get() = sharedPrefs

    /** True when the app lock is enabled ("lock_app_preference"). */
    val locked: Boolean get() = isAppLockEnabled()

    fun isThemeDark(): Boolean = sharedPrefs.getBoolean(KEY_DARK_THEME, false)

    fun isAppLockEnabled(): Boolean = sharedPrefs.getBoolean(KEY_LOCK_APP, false)

    /** Whether the settings screens are locked too ("lock_prefs_preference"). */
    fun isPrefsLockEnabled(): Boolean = sharedPrefs.getBoolean(KEY_LOCK_PREFS, false)

    fun isBalanceHidden(): Boolean = sharedPrefs.getBoolean(KEY_HIDE_BALANCE, false)

    fun getDefaultScreen(): StartScreen =
        StartScreen.values().firstOrNull { it.name == sharedPrefs.getString(KEY_DEFAULT_SCREEN, null) }
            ?: StartScreen.DASHBOARD

    fun getHomeScreen(): StartScreen = getDefaultScreen()
    fun observeStartScreen(): StartScreen = getDefaultScreen()

    fun getDefaultTransactionType(): TransactionType =
        TransactionType.values().firstOrNull { it.name == sharedPrefs.getString(KEY_TRANSACTION_TYPE, null) }
            ?: TransactionType.EXPENSE

    fun observeTransactionType(): TransactionType = getDefaultTransactionType()

    /** First day of the week as its name, e.g. "MONDAY". */
    fun observeFirstWeekDay(): String = sharedPrefs.getString(KEY_FIRST_WEEK_DAY, "MONDAY") ?: "MONDAY"

    /** The amount format settings; all names return the same value. */
    fun settings(): Settings = Settings(sharedPrefs.getString(KEY_AMOUNT_FORMAT, "0")?.toIntOrNull() ?: 0)
    fun getSettings(): Settings = settings()
    fun amountFormat(): Settings = settings()
    fun getCurrencyFormat(): Settings = settings()
    fun observeSettings(): Settings = settings()
    fun observeAmountFormat(): Settings = settings()

    /** Code of the main currency, e.g. "EUR"; the locale's currency until one is chosen. */
    fun getMainCurrency(): String = sharedPrefs.getString(KEY_MAIN_CURRENCY, null)
        ?: runCatching { java.util.Currency.getInstance(Locale.getDefault()).currencyCode }.getOrNull()
        ?: "USD"

    fun setMainCurrencyCode(code: String) {
        sharedPrefs.edit().putString(KEY_MAIN_CURRENCY, code).apply()
    }

    /** The main currency as a [Currency]; the name and symbol come from java.util.Currency. */
    fun getCurrency(): Currency = getMainCurrency().let { code ->
        val jc = runCatching { java.util.Currency.getInstance(code) }.getOrNull()
        Currency(jc?.displayName ?: code, code, jc?.symbol ?: code)
    }

    fun baseCurrency(): Currency = getCurrency()

    /** Reminder time as "HH:mm". */
    fun getNotificationTime(): String = sharedPrefs.getString(KEY_NOTIFICATION_TIME, "20:00") ?: "20:00"
    fun notificationTime(): String = getNotificationTime()

    fun setNotificationTime(time: String) {
        sharedPrefs.edit().putString(KEY_NOTIFICATION_TIME, time).apply()
    }

    fun getLocale(): Locale = Locale.getDefault()

    /** Base URL of the exchange-rates service ("exchange_rates_url"); a service on this machine by default. */
    fun getExchangeRatesUrl(): String =
        sharedPrefs.getString(KEY_EXCHANGE_RATES_URL, null) ?: "http://localhost:8089/api/"

    companion object {
        const val KEY_DARK_THEME = "dark_theme"
        const val KEY_LOCK_APP = "lock_app_preference"
        const val KEY_LOCK_PREFS = "lock_prefs_preference"
        const val KEY_HIDE_BALANCE = "hide_balance"
        const val KEY_DEFAULT_SCREEN = "default_screen"
        const val KEY_TRANSACTION_TYPE = "default_transaction_type"
        const val KEY_FIRST_WEEK_DAY = "first_week_day"
        const val KEY_AMOUNT_FORMAT = "amount_format"
        const val KEY_MAIN_CURRENCY = "main_currency"
        const val KEY_NOTIFICATION_TIME = "notification_time"
        const val KEY_EXCHANGE_RATES_URL = "exchange_rates_url"
    }
}
