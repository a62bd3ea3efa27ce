/*
 * Runs one of two navigation actions for a StartScreen setting when invoked. Kind 0 goes straight
 * to the bottom-nav route mapped from that setting, with options from buildNavOptions. Any other
 * kind looks at the current back-stack entry. It rebuilds the bottom-nav graph only when the home
 * route is showing, and otherwise navigates up.
 */
package app.core

import app.calendar.ui.CalendarUiHelpers
import app.home.HomeRoute
import app.items.ItemsLambda
import app.nav.RouteNavigator
import app.navigation.navigateTo
import app.recurring3.isSameClassifier
import app.settings.StartScreen
import app.ui.helpers.registerBottomNavGraph
import app.ui.helpers.toBottomNavRoute

class ScreenLaunchAction(
    val navigator: RouteNavigator,
    val onResult: StartScreen,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (this.kind) {
            0 -> navigateTo(this.navigator, toBottomNavRoute(this.onResult).route, CalendarUiHelpers.buildNavOptions(ItemsLambda(20)), 4)
            else -> {
                val entry = this.navigator.currentEntry()
                val destination = entry?.destination
                // A missing entry or destination counts as not being on the home route, so the
                // navigator goes up.
                if (destination == null || !isSameClassifier(destination, HomeRoute::class)) {
                    this.navigator.navigateUp()
                } else {
                    registerBottomNavGraph(this.navigator, toBottomNavRoute(this.onResult), this.onResult)
                }
            }
        }
    }
}
