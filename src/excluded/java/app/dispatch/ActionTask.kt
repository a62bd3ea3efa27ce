/*
 * Packs many small UI callbacks into one zero-argument function object. kind picks a branch in
 * invoke, and target and argument are cast to whatever that branch expects, so a mismatched pair
 * fails with ClassCastException only when the task runs. Most branches forward a picked value (an
 * id, a date, a format) to a handler or set a state holder. A few branches compute and return a
 * value instead of Unit. Building the object does no work, so a task can be created ahead of time
 * and run any number of times.
 */
package app.dispatch

import keypad.KeyInput
import app.dao.AuthRepositoryImpl
import app.dao.AuthStateListener
import network.NetworkCallbackListener
import network.NetworkChecker
import currency.CurrencyFormat
import currency.CurrencyOption
import app.statement.ExportFormat
import app.budget.ui.AnalysisViewModel
import app.transactions.filter.TransactionsFilter
import app.transactions.filter.DateRangeLabel
import app.account.AccountType
import accountdetails.AccountDetailsLoaded
import accountdetails.CreditViewModel
import app.core.ValueHandler
import app.core.ActionFunctionRef
import app.calendar2.MonthCalendarDay
import app.calendar2.YearCalendarWeek
import budgets.DayData
import budgets.LoadedState
import app.ui.composables.SectionScope
import app.budget3.BudgetDetailsLoaded
import app.category.CategoryType
import home.HomeState
import app.ui5.LoadingCallback
import androidx.compose.ui.focus.b_2
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import java.time.LocalDate

/**
 * kind never changes after construction. Any value other than 0 to 28, including a negative one,
 * falls to the last branch, which runs target as a function and then clears loading on argument.
 */
class ActionTask(val kind: Int, val target: Any?, val argument: Any?) : () -> Any {

    /**
     * Shortcut for kind 10: the haptic object becomes target and the key input becomes argument,
     * which matches the casts in that branch.
     */
    constructor(keyInput: KeyInput, hapticFeedback: C0.a_2) : this(10, hapticFeedback, keyInput)

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                (target as C0.b_2).a(0)
                val text = V0.f_2(6, "contact@ledger.example", null)
                (argument as N0.h_2).c(text)
            }
            1 -> (target as AuthRepositoryImpl).firebaseAuth.authStateListeners.remove((argument as AuthStateListener))
            // On API 33 and later this opens the system per-app language screen for this package.
            // Older versions have no such screen, so a Boolean state holder is set to true
            // instead.
            2 -> if (Build.VERSION.SDK_INT >= 33) {
                val context = target as Context
                val intent = Intent()
                intent.action = "android.settings.APP_LOCALE_SETTINGS"
                intent.data = Uri.fromParts("package", context.packageName, null)
                context.startActivity(intent)
            } else {
                (argument as b0.X_2<Boolean>).value = true
            }
            3 -> {
                val connMgr = (target as NetworkChecker).connectivityManager
                // If the checker holds no connectivity manager, the callback is not unregistered
                // and no error is raised.
                connMgr?.unregisterNetworkCallback((argument as NetworkCallbackListener))
            }
            4 -> {
                val state = argument as b0.X_2<CurrencyFormat>
                // Reads and writes the same state holder, so the write replaces whatever format
                // was current at that moment, keeping it but with the chosen option.
                state.value = CurrencyFormat.withFormat(state.value, target as CurrencyOption, false, false, 6)
            }
            5 -> {
                val src = (target as G7.y_2)
                val values = src.a
                // The builder is sized by the number of values and gets one entry per value name,
                // each added with false, in the values' order. The builder itself is the result.
                val builder: G7.d0_2 = G7.x_2((argument as String), values.size)
                for (e in values) {
                    builder.k(e.name, false)
                }
                return builder
            }
            6 -> {
                val kind = E7.l_2.g
                val tcs = argument as G7.Y_2
                val lambda = C7.c_2(tcs, 3)
                return Z6.a_2.s((target as String), kind, emptyArray<E7.g_2>(), lambda)
            }
            7 -> (target as (ExportFormat) -> Unit).invoke((argument as ExportFormat))
            8 -> {
                // element names, plus lowercased ones when enums are decoded case-insensitively
                val ret = LinkedHashMap<String, Int>()
                val jn = argument as H7.d_2
                // Case-insensitive mode is on only when the flag on jn.a is set and the
                // descriptor's c() equals E7.k.e. In that mode both annotation names and fallback
                // names are lowercased before insertion.
                val isCaseInsensitiveEnum = jn.a.m && (target as E7.g_2).c() == E7.k.e
                I7.q_2.k((target as E7.g_2), jn)

                val desc = target as E7.g_2
                val count = desc.d()
                var iter = 0
                while (iter < count) {
                    // Only the first H7.t_2 annotation on each element is read. An element without
                    // one, or whose names are null, adds no annotation names.
                    val ann = desc.h(iter).filterIsInstance<H7.t_2>().firstOrNull()
                    if (ann != null) {
                        val arr = ann.names
                        if (arr != null) {
                            for (nm in arr) {
                                var keyName = nm
                                if (isCaseInsensitiveEnum) keyName = nm.lowercase()
                                I7.q_2.c(ret, desc, keyName, iter)
                            }
                        }
                    }
                    var fallback: String? = null
                    if (isCaseInsensitiveEnum) {
                        fallback = desc.e(iter).lowercase()
                    }
                    if (fallback != null) {
                        I7.q_2.c(ret, desc, fallback, iter)
                    }
                    iter++
                }
                // When nothing was added, the shared emptyMap is returned, so the result is not
                // always the LinkedHashMap built above.
                return if (ret.isEmpty()) emptyMap<String, Int>() else ret
            }
            9 -> {
                // keeps only the date range of the current filter
                val vm = (target as AnalysisViewModel)
                val state = vm.repository.filters
                var prev: TransactionsFilter?
                var next: TransactionsFilter?
                do {
                    // This is an optimistic update. It reads the filter, builds a replacement that
                    // keeps only its date range, and retries until compareAndSet succeeds with no
                    // other write in between. A null filter stays null. Loading is cleared only
                    // after the swap.
                    prev = state.value as TransactionsFilter?
                    next = if (prev == null) null else TransactionsFilter(prev.dateRangeFilter, null, null, null, 30)
                } while (!state.compareAndSet(prev, next))
                (argument as LoadingCallback).setLoading(false)
            }
            // Sends the digit 0 to the keypad before calling a(0) on the target. This is the same
            // pairing that the secondary constructor sets up.
            10 -> {
                (argument as KeyInput).onKey.invoke("0")
                (target as C0.b_2).a(0)
            }
            11 -> {
                val text = (argument as M.g_2).b().a.toString()
                (target as (String) -> Unit).invoke(text)
            }
            12 -> (target as (AccountType?) -> Unit).invoke(argument as AccountType)
            13 -> (target as ValueHandler).invoke((argument as AccountDetailsLoaded).id)
            // Kinds 14, 15 and 16 share one body: they select the account on the view model, then
            // run the referenced action.
            14, 15, 16 -> {
                (target as CreditViewModel).selectAccount()
                (argument as ActionFunctionRef).invoke()
            }
            17 -> (target as ValueHandler).invoke((argument as AccountDetailsLoaded).id)
            18 -> (target as (LocalDate) -> Unit).invoke((argument as MonthCalendarDay).date)
            19 -> (target as (LocalDate) -> Unit).invoke((argument as YearCalendarWeek).weekRange.start)
            20 -> (target as (LocalDate) -> Unit).invoke((argument as DayData).date)
            21 -> (target as (LocalDate) -> Unit).invoke((argument as LoadedState).selectedDay)
            // Returns a Boolean instead of Unit. It is true when the Int in target equals the
            // section's selected value, for example target 2 against a selected 2.
            22 -> return (target as Int) == (argument as SectionScope).selectedState.value
            23 -> {
                val focusReq = (argument as b0.T0_2<Boolean>).value
                val focusMgr = (target as s0.g_2)
                // A true value calls e(6) on the focus object. A false value passes it to s0.g_2.a
                // instead.
                if (focusReq) (focusMgr as b_2).e(6) else s0.g_2.a(focusMgr)
            }
            24 -> (target as ValueHandler).invoke((argument as BudgetDetailsLoaded).id)
            // A j() result of 0 maps to INCOME. Any other result, such as 1, maps to EXPENSE.
            25 -> (argument as (CategoryType) -> Unit).invoke(if ((target as G.d_2).j() == 0) CategoryType.INCOME else CategoryType.EXPENSE)
            26 -> {
                val logged = (target as b0.X_2<HomeState>).value.isLoggedIn
                // A null login status skips the handler call entirely.
                if (logged != null) (argument as ValueHandler).invoke(logged)
            }
            27 -> (target as (DateRangeLabel) -> Unit).invoke((argument as DateRangeLabel))
            28 -> {
                // path of the URL without query and fragment
                if ((target as ArrayList<*>).isEmpty()) return ""
                val parts = argument as t6.C_2
                // The slash search starts that length plus 3 characters in. For example, a length
                // of 5 starts the search at index 8.
                val pathStart = parts.e.indexOf('/', parts.g.a.length + 3)
                return if (pathStart == -1) "" else {
                    val end = parts.e.indexOfAny(charArrayOf('?', '#'), pathStart, false)
                    // If there is no '?' or '#', the text from the slash to the end is returned.
                    // Text ending "/a/b?x" gives "/a/b", and finding no slash gives "".
                    if (end == -1) parts.e.substring(pathStart) else parts.e.substring(pathStart, end)
                }
            }
            else -> {
                (target as Function0<Any>).invoke()
                (argument as LoadingCallback).setLoading(false)
            }
        }
        // Branches that do not return early end here, so their result is Unit.
        return Unit
    }
}
