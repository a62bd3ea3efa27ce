/*
 * A no-argument callback that uses the kind code fixed at construction to send the F_2 target to
 * one of two calendar destinations, set the selected value to null, or open the auth or backup
 * route.
 */
package app.core

import app.accounts.form.setSelectedValue
import app.auth.AuthRoute
import app.backup.BackupRoute
import app.calendar.ui.CalendarUiHelpers
import app.navigation.NavigationHelpers
import app.navigation.options.NavOptionsSpec
import o2.F_2

class ActionDispatcher(
    private val target: F_2,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // Kinds 0 to 3 have their own branches, and any other value, negatives included, falls
        // through to the backup route.
        when (kind) {
            0 -> CalendarUiHelpers.navigateTo(
                target,
                null,
                CalendarUiHelpers.buildNavOptions(NavOptionsSpec(7))
            )

            1 -> CalendarUiHelpers.navigateTo(
                target,
                null,
                CalendarUiHelpers.buildNavOptions(NavOptionsSpec(21))
            )

            2 -> setSelectedValue(target, null)

            3 -> NavigationHelpers.navigate(
                target,
                AuthRoute,
                CalendarUiHelpers.buildNavOptions(NavOptionsSpec(12))
            )

            else -> NavigationHelpers.navigate(
                target,
                BackupRoute,
                CalendarUiHelpers.buildNavOptions(NavOptionsSpec(10))
            )
        }
    }
}
