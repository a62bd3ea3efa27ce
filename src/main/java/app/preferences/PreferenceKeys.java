/*
 * Declares the DataStore Preferences.Key constants the app reads and writes, one per stored
 * setting, created when the class loads. Each key's name string identifies the stored entry, so
 * renaming a string points the key at a different entry and values saved under the old name are no
 * longer read through it. The types mix strings, booleans and ints, and two keys are built with
 * the Preferences.Key constructor directly.
 */
package app.preferences;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

public abstract class PreferenceKeys {
    /**
     * Keys come from three factories: stringKey, booleanKey and intKey. Keep each key
     * on the factory it uses now, because swapping it changes the object the name turns into.
     */
    public static final Preferences.Key appTheme = PreferencesKeys.stringKey("app_theme");
    /**
     * Currency choice and its display format live under separate string keys, currency_preference
     * here and currency_format below.
     */
    public static final Preferences.Key currencyPreference = PreferencesKeys.stringKey("currency_preference");
    /**
     * booleanKey builds every key whose name reads as an on/off setting, such as the enable_,
     * _visible and _is_expanded names.
     */
    public static final Preferences.Key lockAppPreference = PreferencesKeys.booleanKey("lock_app_preference");
    /**
     * Stored as a string, as are the default transaction type and view mode choices that follow.
     */
    public static final Preferences.Key appStartScreenName = PreferencesKeys.stringKey("app_start_screen_name");
    public static final Preferences.Key currencyFormat = PreferencesKeys.stringKey("currency_format");
    public static final Preferences.Key defaultTransactionType = PreferencesKeys.stringKey("default_transaction_type");
    public static final Preferences.Key transactionsViewMode = PreferencesKeys.stringKey("transactions_view_mode");
    public static final Preferences.Key showTransactionTime = PreferencesKeys.booleanKey("show_transaction_time");
    /**
     * first_day_of_week and first_day_of_year are string keys while first_day_of_month is an int
     * key, so each must be read with its own type.
     */
    public static final Preferences.Key firstDayOfWeek = PreferencesKeys.stringKey("first_day_of_week");
    /**
     * intKey builds first_day_of_month, the dashboard order index keys, app_version_code
     * and preferences_version.
     */
    public static final Preferences.Key firstDayOfMonth = PreferencesKeys.intKey("first_day_of_month");
    public static final Preferences.Key firstDayOfYear = PreferencesKeys.stringKey("first_day_of_year");
    /**
     * Stored as a string, so a time value has to be converted to and from text by the code using
     * it.
     */
    public static final Preferences.Key notificationsTime = PreferencesKeys.stringKey("notifications_time");
    public static final Preferences.Key enableRecurringNotifications = PreferencesKeys.booleanKey("enable_recurring_notifications");
    public static final Preferences.Key enableEnterTransactionsNotifications = PreferencesKeys.booleanKey("enable_enter_transactions_notifications");
    /**
     * backup_auto_over_wifi_only is a separate boolean from backup_auto_enabled, so either can
     * hold true while the other holds false.
     */
    public static final Preferences.Key backupAutoEnabled = PreferencesKeys.booleanKey("backup_auto_enabled");
    public static final Preferences.Key backupAutoOverWifiOnly = PreferencesKeys.booleanKey("backup_auto_over_wifi_only");
    public static final Preferences.Key startDateRangeLabel = PreferencesKeys.stringKey("start_date_range_label");
    public static final Preferences.Key categoriesDefaultTransactionType = PreferencesKeys.stringKey("categories_default_transaction_type");
    /**
     * Built with the Preferences.Key constructor instead of a factory, and declared raw like every
     * field here, so no value type is stated for it.
     */
    public static final Preferences.Key transactionsSearchHistory = new Preferences.Key("transactions_search_history");
    public static final Preferences.Key recurringSortOrder = PreferencesKeys.stringKey("recurring_sort_order");
    /**
     * Each of the five dashboard cards (balance, accounts, categories, cash flow, budgets) has a
     * _visible boolean and an _order_index int; balance adds _is_expanded, categories adds _type,
     * and balance, categories and cash flow add a _date_filter_label string.
     */
    public static final Preferences.Key dashboardBalanceCardVisible = PreferencesKeys.booleanKey("dashboard_balance_card_visible");
    /**
     * Order indexes are plain ints; nothing in this class keeps the five of them distinct.
     */
    public static final Preferences.Key dashboardBalanceCardOrderIndex = PreferencesKeys.intKey("dashboard_balance_card_order_index");
    public static final Preferences.Key dashboardBalanceCardIsExpanded = PreferencesKeys.booleanKey("dashboard_balance_card_is_expanded");
    public static final Preferences.Key dashboardBalanceCardDateFilterLabel = PreferencesKeys.stringKey("dashboard_balance_card_date_filter_label");
    public static final Preferences.Key dashboardAccountsCardVisible = PreferencesKeys.booleanKey("dashboard_accounts_card_visible");
    public static final Preferences.Key dashboardAccountsCardOrderIndex = PreferencesKeys.intKey("dashboard_accounts_card_order_index");
    public static final Preferences.Key dashboardCategoriesCardVisible = PreferencesKeys.booleanKey("dashboard_categories_card_visible");
    public static final Preferences.Key dashboardCategoriesCardOrderIndex = PreferencesKeys.intKey("dashboard_categories_card_order_index");
    public static final Preferences.Key dashboardCategoriesCardDateFilterLabel = PreferencesKeys.stringKey("dashboard_categories_card_date_filter_label");
    public static final Preferences.Key dashboardCategoriesCardType = PreferencesKeys.stringKey("dashboard_categories_card_type");
    public static final Preferences.Key dashboardCashFlowCardVisible = PreferencesKeys.booleanKey("dashboard_cash_flow_card_visible");
    public static final Preferences.Key dashboardCashFlowCardOrderIndex = PreferencesKeys.intKey("dashboard_cash_flow_card_order_index");
    public static final Preferences.Key dashboardCashFlowCardDateFilterLabel = PreferencesKeys.stringKey("dashboard_cash_flow_card_date_filter_label");
    public static final Preferences.Key dashboardBudgetsCardVisible = PreferencesKeys.booleanKey("dashboard_budgets_card_visible");
    public static final Preferences.Key dashboardBudgetsCardOrderIndex = PreferencesKeys.intKey("dashboard_budgets_card_order_index");
    public static final Preferences.Key enableCrashlyticsReporting = PreferencesKeys.booleanKey("enable_crashlytics_reporting");
    public static final Preferences.Key onBoardingCompleted = PreferencesKeys.booleanKey("on_boarding_completed");
    /**
     * Separate from lock_app_preference: the two booleans are stored and read independently.
     */
    public static final Preferences.Key appLocked = PreferencesKeys.booleanKey("app_locked");
    /**
     * The second key built directly with the Preferences.Key constructor; its value type is
     * likewise not stated here.
     */
    public static final Preferences.Key lastReviewRequestTime = new Preferences.Key("last_review_request_time");
    public static final Preferences.Key pirkejasFlag = PreferencesKeys.booleanKey("pirkejas");
    public static final Preferences.Key appVersionCode = PreferencesKeys.intKey("app_version_code");
    /**
     * A boolean marker kept apart from the int preferences_version key below, so each is read and
     * written on its own.
     */
    public static final Preferences.Key defaultPreferencesInitialized = PreferencesKeys.booleanKey("default_preferences_initialized");
    /**
     * When adding a key, pick a name not used above: every name here is distinct, and a reused
     * name would address the same stored entry.
     */
    public static final Preferences.Key preferencesVersion = PreferencesKeys.intKey("preferences_version");
}
