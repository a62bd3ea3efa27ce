/*
 * Routes one argument to one of many view-model, channel or focus actions, chosen by `caseIndex`
 * when the object is built. Each branch casts the stored `receiver` and `p1` to the types that
 * branch needs, so `caseIndex`, receiver and argument must match, or a `ClassCastException` is
 * thrown. Most branches either edit a `MutableStateFlow` through `update` or launch a suspend
 * helper in `viewModelScope`, and then return `Unit`. Cases 23 to 25 return a value instead: a
 * coroutine result or a suspension marker, or a `FocusResult`. Any index not listed, including 29
 * and negative values, takes the final branch.
 */
package app.accounts.form

import app.calendar2.OverviewViewModel
import app.auth.TransferViewModel
import app.budget.AccountTypeOption
import app.budget2.BudgetViewModel
import app.budget3.BudgetHistoryViewModel
import app.category.Subcategory
import app.category2.CategoryViewModel
import app.dispatch.Selection
import app.dispatch2.SummaryViewModel
import app.filter.FilterViewModel
import app.filter.ScreenEvent
import app.transactions.filter.DateRangeLabel
import accountdetails.CreditViewModel
import budgets.DateStateHolder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import focus.FocusResult
import focus.MoveDirection
import focus.requestViewFocus
import focus.toAndroidDirection
import io.ktor.utils.io.ByteChannel
import model.Currency2
import model.IconStyle
import node.requireOwner
import platform.OwnerView
import viewinterop.InteropFocusNode
import viewinterop.embeddedView
import viewinterop.focusedRect
import viewinterop.isDescendant
import android.view.FocusFinder
import android.view.View
import android.view.ViewGroup
import java.math.BigDecimal
import java.time.LocalDate
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import kotlin.jvm.internal.FunctionReference

/**
 * `caseIndex` alone selects the branch in `invoke`; the other constructor arguments go to
 * `FunctionReference`, which keeps the `receiver` that every branch casts.
 */
class InputFunctionAdapter(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String,
    descriptor: String,
    flags: Int,
    val caseIndex: Int,
) : Function1<Any?, Any?>, FunctionReference(
    arity,
    receiver,
    owner,
    name,
    descriptor,
    flags
) {
    /**
     * Non-`Unit` results come only from the early returns in cases 23, 24 and 25; every other
     * path, including failed validation in case 3, ends with `Unit`.
     */
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {

                val value = p1 as String
                val transactionsViewModel = receiver as TransactionsViewModel
                // `it?.copy` leaves a null state null, so an edit made before the form state
                // exists is dropped rather than creating a state.
                transactionsViewModel.inputState.update { it?.copy(creditLimit = value) }
            }

            1 -> {
                val iconStyle = p1 as IconStyle
                val transactionsViewModel = receiver as TransactionsViewModel
                transactionsViewModel.inputState.update { it?.copy(iconStyle = iconStyle) }
            }

            2 -> {
                val currency = p1 as Currency2
                val transactionsViewModel = receiver as TransactionsViewModel
                transactionsViewModel.inputState.update { it?.copy(currency = currency) }
            }

            3 -> {
                val id = p1 as String
                val transactionsViewModel = receiver as TransactionsViewModel
                // The old error is cleared first so it does not linger after a later successful
                // submit; each check below sets at most one error.
                transactionsViewModel.errorState.update { null }
                val input = transactionsViewModel.inputState.value
                // With no form state, the call only clears the error and saves nothing.
                if (input  != null){
                    val creditLimit = input.creditLimit
                    val balance = input.balance
                    // Checks run in a fixed order (name, then balance, then credit limit) and the
                    // first failure decides the error; a name of only spaces counts as empty.
                    if(input.name.isBlank())
                        transactionsViewModel.errorState.update { FormError.EMPTY_NAME }
                    else {
                    try {
                        // The parsed number is thrown away; only validity matters, and blank text
                        // parses as "0". For example, "12.5" passes, while "12,5" throws and gives
                        // `INVALID_BALANCE`.
                        BigDecimal(balance.ifBlank { "0" })
                    } catch (e: NumberFormatException) {
                        transactionsViewModel.errorState.update {
                            FormError.INVALID_BALANCE
                        }
                        // The raw text is attached as a custom key before the exception is
                        // recorded, so the report carries the input that failed to parse.
                        FirebaseCrashlytics.getInstance().setCustomKey("Balance input", balance)
                        FirebaseCrashlytics.getInstance().recordException(e)
                        // Returning here ends `invoke`, so no save is launched for invalid input.
                        return Unit
                    }
                    try {
                        BigDecimal(creditLimit.ifBlank { "0" })
                    } catch (e: NumberFormatException) {
                        transactionsViewModel.errorState.update {
                            FormError.INVALID_CREDIT_LIMIT
                        }
                        FirebaseCrashlytics.getInstance().setCustomKey("Credit limit input", creditLimit)
                        FirebaseCrashlytics.getInstance().recordException(e)
                        return Unit
                    }
                        // `saveInput` gets the `input` snapshot read before validation, so edits
                        // made to `inputState` after this point are not part of this save.
                        transactionsViewModel.viewModelScope.launch {
                            saveInput(transactionsViewModel,input,id)
                        }
                }
                }
            }

            4 -> {
                val accountOpt = p1 as String?
                val viewModel = receiver as OverviewViewModel
                // The selection is stored even when it is null or blank, but data is fetched only
                // for a non-blank id; for example, "" updates `selectionFlow` and fetches nothing.
                viewModel.selectionFlow.update { accountOpt }
                if (!accountOpt.isNullOrBlank())
                    viewModel.viewModelScope.launch { fetchForAccount(viewModel, accountOpt) }
            }

            5 -> {
                val screenEvent = p1 as ScreenEvent
                (receiver as FilterViewModel).removeFilter(screenEvent)
            }

            6 -> {
                val dateRangeLabel = p1 as DateRangeLabel
                val creditViewModel = receiver as CreditViewModel
                // `refresh` runs in `viewModelScope`, so `invoke` returns before it finishes.
                creditViewModel.viewModelScope.launch {
                    refresh(
                        creditViewModel,
                        dateRangeLabel
                    )
                }
            }

            7 -> {
                val localDate = p1 as LocalDate
                (receiver as DateStateHolder).date.update { localDate }
            }

            8 -> {

                // This case does the same as cases 5 and 22.
                val screenEvent = p1 as ScreenEvent
                (receiver as FilterViewModel).removeFilter(screenEvent)
            }

            9 -> {
                val selection = p1 as Selection?
                (receiver as SummaryViewModel).periodState.update { selection }
            }

            10 -> {
                val exchangeRate = p1 as String
                val transferViewModel = receiver as TransferViewModel
                // Each call launches its own coroutine; `invoke` does not wait for the rate to be
                // applied.
                transferViewModel.viewModelScope.launch {
                    setExchangeRate(transferViewModel, exchangeRate)
                }
            }

            11 -> {
                val amount = p1 as String
                val transferViewModel = receiver as TransferViewModel
                transferViewModel.viewModelScope.launch {
                    setAmount(transferViewModel, amount)
                }
            }

            12 -> {
                val localDate = p1 as LocalDate
                val budgetViewModel = receiver as BudgetViewModel
                // Cases 12 to 20 each replace one field of the budget state through `copy`, and a
                // null state stays null.
                budgetViewModel.mutableState.update { it?.copy(endDate = localDate) }
            }

            13 -> {
                val name = p1 as String
                (receiver as BudgetViewModel).mutableState.update { it?.copy(name = name) }
            }

            14 -> {
                val currencySymbol = p1 as String
                (receiver as BudgetViewModel).mutableState.update {
                    it?.copy(
                        currencySymbol = currencySymbol
                    )
                }
            }

            15 -> {
                (receiver as BudgetViewModel).mutableState.update { it?.copy(iconStyle = p1 as IconStyle) }
            }

            16 -> {
                (receiver as BudgetViewModel).mutableState.update { it?.copy(accountFilters = p1 as List<Nothing>) }
            }

            17 -> {
                (receiver as BudgetViewModel).mutableState.update { it?.copy(categoryFilters = p1 as List<Nothing>) }
            }

            18 -> {
                val localDate = p1 as LocalDate
                val budgetViewModel = receiver as BudgetViewModel
                budgetViewModel.mutableState.update { it?.copy(startDate = localDate) }
            }

            19 -> {
                val accountTypeOption = p1 as AccountTypeOption
                val budgetViewModel = receiver as BudgetViewModel
                budgetViewModel.mutableState.update { it?.copy(budgetPeriod = accountTypeOption) }
            }

            20 -> {
                val id = p1 as String
                val budgetViewModel = receiver as BudgetViewModel
                budgetViewModel.mutableState.update { it?.copy(repeatInterval = id) }
            }

            21 -> {
                // The index is stored as given, with no range check here.
                val index = p1 as Int
                (receiver as BudgetHistoryViewModel).selectedIndex.update { index }
            }

            22 -> {

                val screenEvent = p1 as ScreenEvent
                (receiver as FilterViewModel).removeFilter(screenEvent)
            }
            23 -> {
                // The bound `flush` is started directly on the caller's continuation. The result
                // is either flush's result or `COROUTINE_SUSPENDED`, in which case the caller is
                // resumed later.
                val flush: suspend () -> Unit = (receiver as ByteChannel)::flush
                return flush.startCoroutineUninterceptedOrReturn(p1 as Continuation<Unit>)
            }
            24 -> {
                // If the embedded view already has focus or holds a focused child, `Default` is
                // returned at once. Otherwise focus is requested in the converted direction,
                // starting from the rectangle currently focused. Success gives `Default` and
                // refusal gives `Cancel`.
                val direction = (p1 as MoveDirection).value
                val node = receiver as InteropFocusNode
                val view = embeddedView(node)
                return if (view.isFocused || view.hasFocus()) {
                    FocusResult.Default
                } else {
                    // The owner returned by `requireOwner` must be both an `OwnerView` and a
                    // `View`, since it is cast to each.
                    val focusOwner = (requireOwner(node) as OwnerView).focusOwner
                    val rootView = requireOwner(node) as View
                    if (view.requestViewFocus(toAndroidDirection(direction), focusedRect(focusOwner, rootView, view))) {
                        FocusResult.Default
                    } else {
                        FocusResult.Cancel
                    }
                }
            }
            25 -> {
                // If the embedded view does not hold focus, `Default` is returned. Otherwise a
                // plain `View` hands focus straight back to the host root, and a `ViewGroup` first
                // searches for the next target. If the host root refuses focus, an
                // `IllegalStateException` is thrown.
                val direction1 = (p1 as MoveDirection).value
                val node1 = receiver as InteropFocusNode
                val view1 = embeddedView(node1)
                return if (!view1.hasFocus()) FocusResult.Default
                else {
                    val focusOwner1 = (requireOwner(node1) as OwnerView).focusOwner
                    val rootView1 = requireOwner(node1) as View
                    if (view1 !is ViewGroup) {
                        if (rootView1.requestFocus()) FocusResult.Default
                        else throw IllegalStateException(
                            "host view did not take focus"
                        )
                    } else {
                        val focusedRect = focusedRect(focusOwner1, rootView1, view1)
                        // `toAndroidDirection` can yield null, and in that case the search
                        // direction defaults to `FOCUS_DOWN`.
                        val focusDirection = toAndroidDirection(direction1) ?: View.FOCUS_DOWN
                        val nextFocus = FocusFinder.getInstance().let {
                            val focused1 = node1.focusedChild
                            // Search from the focused child if known, otherwise from the focused area.
                            if (focused1 != null) {
                                it.findNextFocus(rootView1 as ViewGroup, focused1, focusDirection)
                            } else {
                                it.findNextFocusFromRect(
                                    rootView1 as ViewGroup,
                                    focusedRect,
                                    focusDirection
                                )
                            }
                        } // Check that we found something inside the embedded view.
                        // A target inside the embedded view takes focus and `Cancel` is returned.
                        // A target outside, or no target at all, sends focus back to the host root
                        // and returns `Default`.
                        if (nextFocus != null && isDescendant(view1, nextFocus)) {
                            // Target found.
                            nextFocus.requestFocus(focusDirection, focusedRect)
                            FocusResult.Cancel
                        } else if (rootView1.requestFocus()) FocusResult.Default
                        else {
                            throw IllegalStateException(
                                "host view did not take focus"
                            )
                        }
                    }
                }
            }

            26 -> {
                val subcategory = p1 as Subcategory
                val categoryViewModel = receiver as CategoryViewModel
                // With no `saveJob`, the in-memory list is edited directly; otherwise the change
                // goes through `changeCategoryName`. The name is trimmed, so " Food " becomes
                // "Food". Every entry with a matching id is replaced, and with no match the list
                // stays the same.
                if (categoryViewModel.saveJob == null) {
                    categoryViewModel.categories.update {
                        it.map { cat ->
                            if (cat.id == subcategory.id)
                                cat.copy(name = subcategory.name.trim(), icon = subcategory.icon)
                            else
                                cat
                        }
                    }
                } else {
                    categoryViewModel.viewModelScope.launch {
                        changeCategoryName(categoryViewModel, subcategory)
                    }
                }
            }

            27 -> {
                val id = p1 as Int
                val categoryViewModel = receiver as CategoryViewModel
                if (categoryViewModel.saveJob == null) {
                    // Every entry with this id is removed; an unknown id leaves the list
                    // unchanged.
                    categoryViewModel.categories.update { oldCategories ->
                        oldCategories.filter {
                            it.id != id
                        }
                    }
                } else
                    categoryViewModel.viewModelScope.launch {
                        deleteCategory(
                            categoryViewModel,
                            id
                        )
                    }
            }

            28 -> {
                val id = p1 as Int
                val categoryViewModel = receiver as CategoryViewModel
                // This case only acts while `saveJob` is set; without it the call does nothing.
                if (categoryViewModel.saveJob != null) {
                    categoryViewModel.viewModelScope.launch { checkIsUsed(categoryViewModel, id) }
                }
            }
            else -> {
                // This branch handles 29 and every other unlisted index.
                val id = p1 as Int
                val categoryViewModel = receiver as CategoryViewModel
                if (categoryViewModel.saveJob != null) {
                    categoryViewModel.viewModelScope.launch {
                        loadCategoryTotals(categoryViewModel, id)
                    }
                }
            }
        }
        // All branches that do not return earlier end here with `Unit`.
        return Unit
    }


}
