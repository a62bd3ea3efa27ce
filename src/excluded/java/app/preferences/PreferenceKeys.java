package app.preferences;

import app.reminders.ComposableScreensKt;

import Y1.e_2;

/**
 * Holds every key as a static final field built once when the class loads. The class is abstract,
 * so only its fields are used and it is never instantiated.
 */
public abstract class PreferenceKeys {
    /**
     * Keys come from three factories: labelFromName, nameToLabel and createLabelKey. Keep each key
     * on the factory it uses now, because swapping it changes the object the name turns into.
     */
    public static final e_2 appTheme = ComposableScreensKt.labelFromName("app_theme");
    public static final e_2 currencyPreference = ComposableScreensKt.labelFromName("currency_preference");
    /**
     * nameToLabel builds every key whose name reads as an on/off setting, such as the enable_,
     * _visible and _is_expanded names.
     */
    public static final e_2 lockAppPreference = ComposableScreensKt.nameToLabel("lock_app_preference");
    public static final e_2 appStartScreenName = ComposableScreensKt.labelFromName("app_start_screen_name");
    public static final e_2 currencyFormat = ComposableScreensKt.labelFromName("currency_format");
    public static final e_2 defaultTransactionType = ComposableScreensKt.labelFromName("default_transaction_type");
    public static final e_2 transactionsViewMode = ComposableScreensKt.labelFromName("transactions_view_mode");
    public static final e_2 showTransactionTime = ComposableScreensKt.nameToLabel("show_transaction_time");
    public static final e_2 firstDayOfWeek = ComposableScreensKt.labelFromName("first_day_of_week");
    /**
     * createLabelKey builds first_day_of_month, the dashboard order index keys, app_version_code
     * and preferences_version.
     */
    public static final e_2 firstDayOfMonth = ComposableScreensKt.createLabelKey("first_day_of_month");
    public static final e_2 firstDayOfYear = ComposableScreensKt.labelFromName("first_day_of_year");
    public static final e_2 notificationsTime = ComposableScreensKt.labelFromName("notifications_time");
    public static final e_2 enableRecurringNotifications = ComposableScreensKt.nameToLabel("enable_recurring_notifications");
    public static final e_2 enableEnterTransactionsNotifications = ComposableScreensKt.nameToLabel("enable_enter_transactions_notifications");
    public static final e_2 backupAutoEnabled = ComposableScreensKt.nameToLabel("backup_auto_enabled");
    public static final e_2 backupAutoOverWifiOnly = ComposableScreensKt.nameToLabel("backup_auto_over_wifi_only");
    public static final e_2 startDateRangeLabel = ComposableScreensKt.labelFromName("start_date_range_label");
    public static final e_2 categoriesDefaultTransactionType = ComposableScreensKt.labelFromName("categories_default_transaction_type");
    /**
     * This key and lastReviewRequestTime call the constructor directly instead of going through a
     * factory.
     */
    public static final e_2 transactionsSearchHistory = new e_2("transactions_search_history");
    public static final e_2 recurringSortOrder = ComposableScreensKt.labelFromName("recurring_sort_order");
    public static final e_2 dashboardBalanceCardVisible = ComposableScreensKt.nameToLabel("dashboard_balance_card_visible");
    public static final e_2 dashboardBalanceCardOrderIndex = ComposableScreensKt.createLabelKey("dashboard_balance_card_order_index");
    public static final e_2 dashboardBalanceCardIsExpanded = ComposableScreensKt.nameToLabel("dashboard_balance_card_is_expanded");
    public static final e_2 dashboardBalanceCardDateFilterLabel = ComposableScreensKt.labelFromName("dashboard_balance_card_date_filter_label");
    public static final e_2 dashboardAccountsCardVisible = ComposableScreensKt.nameToLabel("dashboard_accounts_card_visible");
    public static final e_2 dashboardAccountsCardOrderIndex = ComposableScreensKt.createLabelKey("dashboard_accounts_card_order_index");
    public static final e_2 dashboardCategoriesCardVisible = ComposableScreensKt.nameToLabel("dashboard_categories_card_visible");
    public static final e_2 dashboardCategoriesCardOrderIndex = ComposableScreensKt.createLabelKey("dashboard_categories_card_order_index");
    public static final e_2 dashboardCategoriesCardDateFilterLabel = ComposableScreensKt.labelFromName("dashboard_categories_card_date_filter_label");
    public static final e_2 dashboardCategoriesCardType = ComposableScreensKt.labelFromName("dashboard_categories_card_type");
    public static final e_2 dashboardCashFlowCardVisible = ComposableScreensKt.nameToLabel("dashboard_cash_flow_card_visible");
    public static final e_2 dashboardCashFlowCardOrderIndex = ComposableScreensKt.createLabelKey("dashboard_cash_flow_card_order_index");
    public static final e_2 dashboardCashFlowCardDateFilterLabel = ComposableScreensKt.labelFromName("dashboard_cash_flow_card_date_filter_label");
    public static final e_2 dashboardBudgetsCardVisible = ComposableScreensKt.nameToLabel("dashboard_budgets_card_visible");
    public static final e_2 dashboardBudgetsCardOrderIndex = ComposableScreensKt.createLabelKey("dashboard_budgets_card_order_index");
    public static final e_2 enableCrashlyticsReporting = ComposableScreensKt.nameToLabel("enable_crashlytics_reporting");
    public static final e_2 onBoardingCompleted = ComposableScreensKt.nameToLabel("on_boarding_completed");
    public static final e_2 appLocked = ComposableScreensKt.nameToLabel("app_locked");
    public static final e_2 lastReviewRequestTime = new e_2("last_review_request_time");
    public static final e_2 pirkejasFlag = ComposableScreensKt.nameToLabel("pirkejas");
    public static final e_2 appVersionCode = ComposableScreensKt.createLabelKey("app_version_code");
    public static final e_2 defaultPreferencesInitialized = ComposableScreensKt.nameToLabel("default_preferences_initialized");
    public static final e_2 preferencesVersion = ComposableScreensKt.createLabelKey("preferences_version");
}
