package app.ui.helpers

import androidx.navigation.NavController
import androidx.navigation.navOptions
import app.navigation.BottomNavigationRoute
import app.settings.model.AppStartDestination

/**
 * The tab of the screen the app starts on.
 */
fun toBottomNavRoute(route: AppStartDestination): BottomNavigationRoute =
    when (route) {
        AppStartDestination.DASHBOARD -> BottomNavigationRoute.DASHBOARD
        AppStartDestination.CATEGORIES -> BottomNavigationRoute.CATEGORIES
        AppStartDestination.ANALYTICS -> BottomNavigationRoute.ANALYTICS
        AppStartDestination.TRANSACTIONS -> BottomNavigationRoute.TRANSACTIONS
    }

/**
 * Opens [tab] from the bottom bar: the back stack is popped to the start screen's tab (saving the
 * state of what is popped), the tab's saved state is restored and it is never stacked twice.
 */
fun registerBottomNavGraph(navigator: NavController, tab: BottomNavigationRoute, startDestination: AppStartDestination) {
    val options = navOptions {
        launchSingleTop = true
        restoreState = true
        popUpTo(toBottomNavRoute(startDestination).route) { saveState = true }
    }
    navigator.navigate(tab.route, options)
}
