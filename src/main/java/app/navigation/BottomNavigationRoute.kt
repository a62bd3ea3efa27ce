package app.navigation

import app.calendar2.TransactionsRoute
import kotlinx.serialization.Serializable

/** The dashboard tab's destination. */
@Serializable
data object DashboardRoute

/** The categories tab's destination. */
@Serializable
data object CategoriesRoute

/** The analytics tab's destination. */
@Serializable
data object AnalyticsRoute

/**
 * The bottom navigation bar's tabs, in bar order, each with the route of its screen.
 */
enum class BottomNavigationRoute(val route: Any) {
    DASHBOARD(DashboardRoute),
    CATEGORIES(CategoriesRoute),
    ANALYTICS(AnalyticsRoute),
    TRANSACTIONS(TransactionsRoute),
}
