/*
 * A one-argument callback whose kind code, fixed at construction, picks how the incoming value is
 * cast and where the F_2 target is sent. Targets include calendar destinations, the recurring,
 * budget or account-details routes, filtered transaction lists through DateRangeMath, and
 * selection or filter setters. Each branch casts the value to the type it expects, so a value of
 * another type throws ClassCastException. The option spec number differs from branch to branch, so
 * each destination gets its own navigation options.
 */
package app.core

import app.accountdetails.AccountDetailsRoute
import app.accounts.form.setSelectedValue
import app.auth.AuthRoute
import app.backup.BackupRoute
import app.budget2.BudgetRoute
import app.calendar.ui.CalendarUiHelpers
import app.category.CategoryType
import app.navigation.NavigationHelpers
import app.navigation.options.NavOptionsSpec
import app.recurring3.RecurringTransactionRoute
import app.recurring.setFilterValue
import app.transactions.DateRangeMath
import o2.F_2
import java.time.LocalDate

class ValueHandler(
    private val target: F_2,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Kinds 0 to 19 have their own branches; any other value, such as 20 or -1, behaves like
        // kinds 9 and 13 and sets the selected value.
        when (kind) {
            0 -> {
                CalendarUiHelpers.navigateTo(
                    target,
                    value as Int,
                    CalendarUiHelpers.buildNavOptions(NavOptionsSpec(8))
                )
            }

            // Kinds 1 and 12 navigate without building any navigation options.
            1 -> NavigationHelpers.navigate(target, RecurringTransactionRoute(value as Int))
            2 -> {
                DateRangeMath.navigateWithFilter(
                    target,
                    recurringId = value as Int,
                    options = CalendarUiHelpers.buildNavOptions(NavOptionsSpec(13))
                )
            }

            3 -> {
                DateRangeMath.navigateWithFilter(
                    target,
                    accountId = value as Int,
                    options = CalendarUiHelpers.buildNavOptions(NavOptionsSpec(22))
                )
            }

            4 -> {
                CalendarUiHelpers.navigateTo(
                    target,
                    value as Int,
                    CalendarUiHelpers.buildNavOptions(NavOptionsSpec(15))
                )
            }

            // Kind 5 casts to a non-null LocalDate, so a null value throws, whereas kinds 7 and 14
            // accept a null date.
            5 -> DateRangeMath.navigateWithFilter(
                target,
                transactionDate = value as LocalDate,
                options = CalendarUiHelpers.buildNavOptions(NavOptionsSpec(11))
            )

            6 -> DateRangeMath.navigateWithFilter(
                target,
                transactionId = value as Int,
                options = CalendarUiHelpers.buildNavOptions(NavOptionsSpec(19))
            )

            // With this nullable cast, a null value reaches navigateWithFilter as a null
            // transactionDate.
            7 -> DateRangeMath.navigateWithFilter(
                target,
                transactionDate = value as LocalDate?,
                options = CalendarUiHelpers.buildNavOptions(NavOptionsSpec(9))
            )

            8 -> {
                DateRangeMath.navigateWithFilter(
                    target,
                    transactionId = value as Int,
                    options = CalendarUiHelpers.buildNavOptions(NavOptionsSpec(24))
                )
            }

            9 -> setSelectedValue(target, value as Int)
            10 -> setFilterValue(target, id = value as Int)
            // The enum constant's name string is passed as the category filter, not the enum value
            // itself.
            11 -> setFilterValue(target, category = (value as CategoryType).name)
            12 -> NavigationHelpers.navigate(target, BudgetRoute(value as Int))
            13 -> setSelectedValue(target, value as Int)
            14 -> DateRangeMath.navigateWithFilter(
                target,
                transactionDate = value as LocalDate?,
                options = CalendarUiHelpers.buildNavOptions(NavOptionsSpec(23))
            )

            15 -> {
                DateRangeMath.navigateWithFilter(
                    target,
                    transactionId = value as Int,
                    options = CalendarUiHelpers.buildNavOptions(NavOptionsSpec(16))
                )
            }

            // This is the same call as kind 10, with the value passed as the filter id.
            16 -> setFilterValue(target, id = value as Int)
            17 -> DateRangeMath.navigateWithFilter(
                target,
                categoryId = value as Int,
                options = CalendarUiHelpers.buildNavOptions(NavOptionsSpec(14))
            )

            18 -> {
                // A null value throws because the cast is to a non-null Boolean. True opens the
                // backup route and false opens the auth route, both without navigation options.
                val loggedIn = value as Boolean
                if (loggedIn) {
                    NavigationHelpers.navigate(target, BackupRoute, null)
                } else {
                    NavigationHelpers.navigate(target, AuthRoute, null)
                }
            }

            19 -> target.o(
                AccountDetailsRoute(accountId = value as Int),
                CalendarUiHelpers.buildNavOptions(NavOptionsSpec(17))
            )

            else -> setSelectedValue(target, value as Int)
        }
    }
}
