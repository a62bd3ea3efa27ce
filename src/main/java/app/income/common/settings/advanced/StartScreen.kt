package app.income.common.settings.advanced

import pw.mivorio.myincome.R

/**
 * The screen the app opens on ("default_screen" preference holds the name). The order is the
 * home-screen order the lock screen reads by ordinal: dashboard, categories, insights, transactions.
 */
enum class StartScreen(val screenId: Int) {
    DASHBOARD(R.id.dashboard_fragment),
    CATEGORIES(R.id.categories_fragment),
    INSIGHTS(R.id.insights_fragment),
    TRANSACTIONS(R.id.transactions_fragment),
}
