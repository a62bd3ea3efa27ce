/*
 * Builds the app's Settings from a DataStore Preferences snapshot and writes single values back
 * into MutablePreferences. Every read goes through value, then through the typed helpers text,
 * flag, number and enumOr. Each helper casts the raw object and falls back to a default when the
 * value is absent or of another type, so a missing or mistyped entry never throws. Parsed text
 * (currency code, JSON format, MonthDay, LocalTime) is wrapped in runCatching for the same reason.
 * The setters store values in the form the reader parses: enum names and currency codes as
 * strings, flags as booleans.
 */
package app.dao

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import app.category.CategoryType
import app.currency.CurrencyCode
import pw.mivorio.myincome.domain.model.CurrencyFormat
import app.currency.CurrencyTable
import app.currency.Defaults
import app.format.SeparatorStyle
import app.preferences.PreferenceKeys
import app.settings.model.AccountsCard
import app.settings.model.AppStartDestination
import app.settings.model.AppTheme
import app.settings.model.BackupCard
import app.settings.model.BalanceCard
import app.settings.model.BudgetsCard
import app.settings.model.CalculationPreferences
import app.settings.model.IntOption
import app.settings.model.CashFlowCard
import app.settings.model.CategoriesCard
import app.settings.model.Date
import app.settings.model.General
import app.settings.model.Home
import app.settings.model.Notifications
import app.settings.model.QueueMode
import app.settings.model.RecurringTransactionForm
import app.settings.model.Settings
import app.settings.model.State
import app.settings.model.TransactionsViewMode
import app.transaction2.TransactionType2
import app.transactions.filter.DateRangeLabel
import java.time.DayOfWeek
import java.time.LocalTime
import java.time.MonthDay
import kotlinx.serialization.json.Json

/**
 * The settings as the preferences hold them. A missing or unreadable value takes its default:
 * the home cards keep their field order in Home, notifications are on at 20:00, and automatic
 * backup is off (over Wi-Fi only once turned on).
 */
fun Preferences.toCurrencyShape(): Settings = Settings(
    general = General(
        appTheme = enumOr(PreferenceKeys.appTheme, AppTheme.SYSTEM),
        appLockEnabled = flag(PreferenceKeys.lockAppPreference, false),
        mainCurrency = currencyOf(text(PreferenceKeys.currencyPreference))
            ?: CurrencyTable.currenciesByCode.getValue(CurrencyCode(Defaults.currencyCode)),
        currencyFormat = text(PreferenceKeys.currencyFormat)
            ?.let { runCatching { Json.decodeFromString(CurrencyFormat.serializer(), it) }.getOrNull() }
            ?: CurrencyFormat(SeparatorStyle.COMMA_DOT, symbolFirst = false, alwaysShowDecimals = false),
        appStartDestination = enumOr(PreferenceKeys.appStartScreenName, AppStartDestination.DASHBOARD),
        defaultTransactionType = enumOr(PreferenceKeys.defaultTransactionType, TransactionType2.EXPENSE),
        transactionsViewMode = enumOr(PreferenceKeys.transactionsViewMode, TransactionsViewMode.LIST),
        transactionTimeTrackingEnabled = flag(PreferenceKeys.showTransactionTime, false),
        date = Date(
            firstDayOfWeek = enumOr(PreferenceKeys.firstDayOfWeek, Defaults.firstDayOfWeek),
            firstDayOfMonth = number(PreferenceKeys.firstDayOfMonth, 1),
            firstDayOfYear = text(PreferenceKeys.firstDayOfYear)
                ?.let { runCatching { MonthDay.parse(it) }.getOrNull() } ?: MonthDay.of(1, 1),
        ),
        notifications = Notifications(
            notificationsTime = text(PreferenceKeys.notificationsTime)
                ?.let { runCatching { LocalTime.parse(it) }.getOrNull() } ?: LocalTime.of(20, 0),
            recurringTransactionsNotificationsEnabled = flag(PreferenceKeys.enableRecurringNotifications, true),
            enterTransactionsReminderEnabled = flag(PreferenceKeys.enableEnterTransactionsNotifications, true),
        ),
        backup = BackupCard(
            flag(PreferenceKeys.backupAutoEnabled, false),
            flag(PreferenceKeys.backupAutoOverWifiOnly, true),
        ),
    ),
    state = State(
        globalDateRangeLabel = enumOr(PreferenceKeys.startDateRangeLabel, DateRangeLabel.MONTH),
        categoriesFilter = enumOr(PreferenceKeys.categoriesDefaultTransactionType, CategoryType.EXPENSE),
        transactionsSearchHistory = (value(PreferenceKeys.transactionsSearchHistory) as? Set<*>)
            ?.filterIsInstance<String>()?.toSet() ?: emptySet(),
        recurringTransactionsSortOrder = enumOr(PreferenceKeys.recurringSortOrder, QueueMode.UP_NEXT),
        home = Home(
            balanceCard = BalanceCard(
                orderIndex = number(PreferenceKeys.dashboardBalanceCardOrderIndex, 0),
                expanded = flag(PreferenceKeys.dashboardBalanceCardIsExpanded, false),
                dateRangeLabel = enumOr(PreferenceKeys.dashboardBalanceCardDateFilterLabel, DateRangeLabel.MONTH),
                visible = flag(PreferenceKeys.dashboardBalanceCardVisible, true),
            ),
            accountsCard = AccountsCard(
                number(PreferenceKeys.dashboardAccountsCardOrderIndex, 1),
                flag(PreferenceKeys.dashboardAccountsCardVisible, true),
            ),
            cashFlowCard = CashFlowCard(
                orderIndex = number(PreferenceKeys.dashboardCashFlowCardOrderIndex, 2),
                dateRangeLabel = enumOr(PreferenceKeys.dashboardCashFlowCardDateFilterLabel, DateRangeLabel.MONTH),
                visible = flag(PreferenceKeys.dashboardCashFlowCardVisible, true),
            ),
            categoriesCard = CategoriesCard(
                orderIndex = number(PreferenceKeys.dashboardCategoriesCardOrderIndex, 3),
                dateRangeLabel = enumOr(PreferenceKeys.dashboardCategoriesCardDateFilterLabel, DateRangeLabel.MONTH),
                categoryType = enumOr(PreferenceKeys.dashboardCategoriesCardType, CategoryType.EXPENSE),
                visible = flag(PreferenceKeys.dashboardCategoriesCardVisible, true),
            ),
            budgetsCard = BudgetsCard(
                number(PreferenceKeys.dashboardBudgetsCardOrderIndex, 4),
                flag(PreferenceKeys.dashboardBudgetsCardVisible, true),
            ),
        ),
    ),
    system = RecurringTransactionForm(
        crashReportsEnabled = flag(PreferenceKeys.enableCrashlyticsReporting, false),
        lastReminder = value(PreferenceKeys.lastReviewRequestTime) as? Long ?: 0L,
    ),
    preferences = CalculationPreferences(IntOption(number(calculatePeriodBasedOnCalendarDays, 0))),
)

/** 1 when monthly averages use the month's calendar length; unset is 0 (the mean month). */
private val calculatePeriodBasedOnCalendarDays = intPreferencesKey("calculate_period_based_on_calendar_days")

/** Stores the week start by its name ("MONDAY"). */
fun MutablePreferences.setFirstDayOfWeek(day: DayOfWeek) {
    // toCurrencyShape reads this back through enumOr, which matches the stored text exactly
    // against the DayOfWeek names; text that matches none gives Defaults.firstDayOfWeek.
    this[PreferenceKeys.firstDayOfWeek] = day.name
}

/** Turns the app lock on or off (the settings' Enable/DisableAppLockJob call it). */
fun MutablePreferences.setDebugLogging(enabled: Boolean) {
    // Read back by toCurrencyShape as General.appLockEnabled, which is false when this was never
    // written.
    this[PreferenceKeys.lockAppPreference] = enabled
}

/** Turns automatic backup on or off. */
fun MutablePreferences.setAutoSync(enabled: Boolean) {
    // Read back as the first BackupCard flag, false when unset; the Wi-Fi-only flag is a separate
    // key that this leaves untouched.
    this[PreferenceKeys.backupAutoEnabled] = enabled
}

/** Stores the main currency by its code ("EUR"). */
fun MutablePreferences.setCurrency(code: String) {
    // The code is not checked here. On read, currencyOf returns null for a malformed code such as
    // "eur", which CurrencyCode rejects, and for a code absent from CurrencyTable; the main
    // currency then falls back to the USD default.
    this[PreferenceKeys.currencyPreference] = code
}

/**
 * Reads the raw stored object through asMap, which accepts a key of any declared type; the callers
 * check its type with safe casts. Null when the key was never written.
 */
private fun Preferences.value(key: Preferences.Key<*>): Any? = asMap()[key]

/**
 * Null both for a missing key and for a value stored as something other than a String, so the
 * parsing callers treat the two cases alike.
 */
private fun Preferences.text(key: Preferences.Key<*>): String? = value(key) as? String

/**
 * A value stored under another type is not converted: an Int 1, for example, fails the as? Boolean
 * cast and default is returned.
 */
private fun Preferences.flag(key: Preferences.Key<*>, default: Boolean): Boolean = value(key) as? Boolean ?: default

/**
 * Only an Int counts; a Long or String under the key gives default. The value is not
 * range-checked, so a stored firstDayOfMonth of 0 or 40 comes back as is, and MonthSplitter later
 * clamps it into the month's length.
 */
private fun Preferences.number(key: Preferences.Key<*>, default: Int): Int = value(key) as? Int ?: default

/**
 * Matches the stored text case-sensitively against the constant names of T. For AppTheme, "SYSTEM"
 * gives SYSTEM, while "system" or the name of a renamed constant gives default. Being reified lets
 * enumValues<T>() list the constants at the call site.
 */
private inline fun <reified T : Enum<T>> Preferences.enumOr(key: Preferences.Key<*>, default: T): T =
    text(key)?.let { name -> enumValues<T>().firstOrNull { it.name == name } } ?: default

/** The known currency of [code], null for a missing, malformed or unknown code. */
private fun currencyOf(code: String?) =
    code?.let { runCatching { CurrencyTable.currenciesByCode[CurrencyCode(it)] }.getOrNull() }
