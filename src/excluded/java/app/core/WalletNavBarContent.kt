/*
 * Draws the bottom navigation bar for the current destination. Any kind other than 0 calls
 * navigationBar and gives it a remembered kind-0 copy of this object as its content. Kind 0 runs
 * inside that row and emits one navigation item per start destination. For each tab it remembers a
 * selected flag keyed on the current route, and a DeferredActionFunction click handler keyed on
 * that flag, the navigator, the tab and the StartScreen value. Two slots of each item are filled
 * by RecurringTransactionForm lambdas built with the tab and kinds 0 and 1.
 */
package app.core

import app.accounts.AccountsRoute
import app.compose.ComposableLambdas
import budgets.DayTransactionsRoute
import app.layout.RowLayoutScope
import app.nav.Destination
import app.nav.RouteNavigator
import app.recurring3.isSameClassifier
import app.runtime.Composer2
import app.runtime.ComposerConstants
import app.settings.StartScreen
import app.template.TemplateRoute
import app.transaction.TransactionFormRoute
import app.widgets.NavigationBarComponents

class WalletNavBarContent(
    val destination: Destination?,
    val navigator: RouteNavigator,
    val onNavigate: StartScreen,
    val kind: Int,
) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composer: Any?, flags: Any?) {
        val currentRoute = this.destination
        when (this.kind) {
            0 -> {
                val scope2 = scope as RowLayoutScope
                val composer2 = composer as Composer2
                var mask = (flags as Number).toInt()
                // When the caller left these bits unset, they are filled from whether scope2
                // changed, 4 if it did and 2 if not, so the skip test below has a definite value.
                if ((mask and 6) == 0) {
                    mask = mask or if (composer2.changed(scope2)) 4 else 2
                }
                // The whole row is skipped only when the masked bits equal 18 and the composer
                // allows skipping.
                if ((mask and 0x13) == 18 && composer2.isSkipping()) {
                    composer2.skipToGroupEnd()
                } else {
                    for (tab in AppStartDestination.all) {
                        // Each tab's two remembered values sit in their own groups, and the same
                        // keys repeat on every pass of the loop, so the values are matched by
                        // their order in AppStartDestination.all.
                        composer2.startGroup(-841254969)
                        val isRouteChanged = composer2.changed(currentRoute)
                        var remembered = composer2.rememberedValue()
                        val nothing = ComposerConstants.EMPTY
                        val nav = this.navigator
                        // The flag is recomputed only when currentRoute changed or nothing is
                        // stored yet; a change to the navigator's back stack alone does not
                        // refresh it.
                        if (isRouteChanged || remembered === nothing) {
                            val entry = nav.currentEntry()
                            val entryDestination = entry?.destination
                            // A tab is selected when the route is its own, or when one of these
                            // sub-screens is shown and the current entry belongs to the tab
                            val bitsEnabled = if (currentRoute != null && isSameClassifier(currentRoute, tab.route::class)) {
                                true
                            } else if (currentRoute != null &&
                                (isSameClassifier(currentRoute, AccountsRoute::class) ||
                                    isSameClassifier(currentRoute, TransactionFormRoute::class) ||
                                    isSameClassifier(currentRoute, TemplateRoute::class) ||
                                    isSameClassifier(currentRoute, DayTransactionsRoute::class))
                            ) {
                                // For example, if currentRoute is a TemplateRoute and the
                                // navigator's current entry has the class of tab.route, that tab
                                // stays highlighted; any other route class marks no tab.
                                entryDestination != null && isSameClassifier(entryDestination, tab.route::class)
                            } else {
                                false
                            }
                            remembered = bitsEnabled
                            composer2.updateRememberedValue(remembered)
                        }
                        val boolValue = remembered as Boolean
                        composer2.endGroup(false)
                        composer2.startGroup(-841195353)
                        // A new handler is built when the flag, the navigator instance, the tab or
                        // onNavigate changed; the Boolean uses changedFlag and the navigator uses
                        // changedInstance.
                        val isSelected = composer2.changedFlag(boolValue) or composer2.changedInstance(nav) or composer2.changed(tab)
                        val onNavArg = this.onNavigate
                        val changed = isSelected or composer2.changed(onNavArg)
                        var obj2 = composer2.rememberedValue()
                        if (changed || obj2 === nothing) {
                            // The selected flag is passed along, so kind 0 of
                            // DeferredActionFunction skips registerBottomNavGraph when the tapped
                            // tab is already selected.
                            val action = DeferredActionFunction(0, nav, tab, onNavArg, boolValue)
                            composer2.updateRememberedValue(action)
                            obj2 = action
                        }
                        val onClick = obj2 as Function0<*>
                        composer2.endGroup(false)
                        NavigationBarComponents.navigationItem(
                            scope2,
                            boolValue,
                            onClick,
                            ComposableLambdas.rememberLambda(1960658620, RecurringTransactionForm(tab, 0), composer2),
                            null,
                            false,
                            ComposableLambdas.rememberLambda(-1204034983, RecurringTransactionForm(tab, 1), composer2),
                            false,
                            null,
                            null,
                            composer2,
                            (mask and 0xe) or 0x180c00,
                        )
                    }
                }
            }
            else -> {
                // The row content is a remembered WalletNavBarContent of kind 0 that shares this
                // destination, navigator and StartScreen.
                val composer2 = composer as Composer2
                NavigationBarComponents.navigationBar(
                    null,
                    0L,
                    0L,
                    0.0f,
                    null,
                    ComposableLambdas.rememberLambda(1048559916, WalletNavBarContent(currentRoute, this.navigator, this.onNavigate, 0), composer2),
                    composer2,
                    196608,
                )
            }
        }
    }
}
