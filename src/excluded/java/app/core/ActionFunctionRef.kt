/*
 * Dispatches a zero-argument call on the bound receiver held in the inherited field a, and kind
 * picks the call. Kinds 0 through 27 cast the receiver to RouteNavigator and then pop the back
 * stack, navigate up, or open a fixed route. Kind 28 and any other value cast it to a view model
 * and start a coroutine in its viewModelScope. The constructor forwards arity, flags, owner,
 * receiver, name and signature to the superclass, so the receiver given there must match the type
 * the chosen kind casts to, or invoke throws ClassCastException.
 */
package app.core

import androidx.lifecycle.viewModelScope
import app.accounts.form.setSelectedValue
import app.budget2.BudgetRoute
import app.calendar2.TransactionsRoute
import app.filter.FilterRoute
import app.nav.RouteNavigator
import app.navigation.navigateTo
import app.recurring3.RecurringTransactionRoute
import app.summary.SummaryRoute
import app.template.TemplateFlagUpdate
import app.template.TransactionViewModel
import app.transaction.SubmitTransactionContinuation
import app.transaction.TransactionFormViewModel
import kotlinx.coroutines.launch

// Bound function reference; kind selects which call is made on the bound receiver.
class ActionFunctionRef(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int,
) : kotlin.jvm.internal.a_2(
    arity,
    flags,
    owner,
    receiver,
    name,
    signature,
), Function0<Unit> {
    /**
     * The cast runs on every call, so a kind paired with the wrong receiver fails only when the
     * reference is invoked, not when it is built.
     */
    override fun invoke() {
        when (this.kind) {
            0 -> (this.a as RouteNavigator).popBackStack()
            1 -> (this.a as RouteNavigator).navigateUp()
            2 -> (this.a as RouteNavigator).navigateUp()
            3 -> (this.a as RouteNavigator).navigateUp()
            4 -> (this.a as RouteNavigator).navigateUp()
            5 -> (this.a as RouteNavigator).navigateUp()
            6 -> (this.a as RouteNavigator).navigateUp()
            7 -> (this.a as RouteNavigator).navigateUp()
            8 -> (this.a as RouteNavigator).navigateUp()
            9 -> (this.a as RouteNavigator).navigateUp()
            10 -> (this.a as RouteNavigator).popBackStack()
            // navigateTo gets a budget route with a null argument, no options and 6 as its last
            // argument; kind 20 uses the same call shape for the recurring-transaction route.
            11 -> navigateTo((this.a as RouteNavigator), BudgetRoute(null), null, 6)
            // Kinds 12 and 24 both open SummaryRoute, and kinds 13 and 26 both open
            // TransactionsRoute, each with null options.
            12 -> (this.a as RouteNavigator).navigate(SummaryRoute, null)
            13 -> (this.a as RouteNavigator).navigate(TransactionsRoute, null)
            14 -> (this.a as RouteNavigator).navigateUp()
            15 -> (this.a as RouteNavigator).navigateUp()
            // Unlike the neighbouring kinds, this hands the navigator to setSelectedValue with
            // null instead of navigating.
            16 -> setSelectedValue(this.a as RouteNavigator, null)
            17 -> (this.a as RouteNavigator).navigate(FilterRoute, null)
            18 -> (this.a as RouteNavigator).navigateUp()
            19 -> (this.a as RouteNavigator).navigateUp()
            20 -> navigateTo((this.a as RouteNavigator), RecurringTransactionRoute(null), null, 6)
            21 -> (this.a as RouteNavigator).navigateUp()
            22 -> (this.a as RouteNavigator).popBackStack()
            23 -> (this.a as RouteNavigator).popBackStack()
            24 -> (this.a as RouteNavigator).navigate(SummaryRoute, null)
            25 -> (this.a as RouteNavigator).popBackStack()
            26 -> (this.a as RouteNavigator).navigate(TransactionsRoute, null)
            27 -> (this.a as RouteNavigator).navigateUp()
            28 -> {
                val viewModel = this.a as TransactionViewModel
                // launch returns at once; the TemplateFlagUpdate block runs later in the view
                // model's scope and is cancelled with it, so invoke never waits for its result.
                viewModel.viewModelScope.launch(block = TemplateFlagUpdate(viewModel, null))
            }
            else -> {
                // Every kind not matched above lands here, so an unexpected kind value is treated
                // as a form submission and needs a TransactionFormViewModel receiver.
                val viewModel2 = this.a as TransactionFormViewModel
                viewModel2.viewModelScope.launch(block = SubmitTransactionContinuation(viewModel2, null))
            }
        }
    }
}
