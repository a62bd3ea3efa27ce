/*
 * Routes one untyped callback argument to one of many settings, form, filter, home and backup
 * actions, chosen by the integer kind fixed at construction. Each call casts both the argument and
 * the stored target to the types its branch expects, so a mismatched pairing fails with a
 * ClassCastException only when invoke runs, not at construction. Most branches launch a job in the
 * target's viewModelScope and return Unit at once. A few call the target directly, and kind 24
 * runs a suspend function against a continuation passed in as the argument.
 */
package app.dispatch

import app.settings.SharedStateViewModel
import app.budget4.BudgetsCollector
import app.budget4.BudgetsViewModel
import app.calendar2.OverviewViewModel
import app.calendar2.ValueEmitter
import app.category.CategoryType
import app.category2.CategoryViewModel
import app.category2.DeleteCategory
import app.filter.FilterViewModel
import app.settings.SetAppStartDestinationJob
import app.settings.SetCurrencyFormatJob
import app.settings.SetDefaultTransactionTypeJob
import app.settings.SetFirstDayOfMonthJob
import app.settings.SetFirstDayOfWeekJob
import app.settings.SetFirstDayOfYearJob
import app.settings.SetShowTransactionTimeJob
import app.settings.SetTransactionsViewModeJob
import app.transaction.ListSender
import app.transaction.TransactionFormViewModel
import app.transaction.UpdateFormStateContinuation
import app.transactions.filter.DateRangeFilter
import app.util2.CategoryBreakdownViewModel
import androidx.lifecycle.viewModelScope
import app.dao.SettingsSync
import app.reminders.SettingsViewModel
import app.reminders.SettingsSaveCoroutine
import app.reminders.SetReminderEnabledJob
import app.reminders.SetReminderTimeJob
import app.settings.model.AppStartDestination
import app.settings.model.AppTheme
import app.settings.model.TransactionsViewMode
import app.currency.CurrencyFormat
import app.transactions.filter.DateRangeLabel
import accounts.AccountsViewModel
import accounts.LoadDataContinuation
import app.screen.ScreenState
import app.screen.ScreenStateJob
import backup.BackupOptions
import backup.SchedulePeriodicBackup
import backup.Timeline
import home.HomeCardCoroutine
import home.HomeViewModel
import home.ReorderCardsCoroutine
import home.RefreshBalanceCoroutine
import app.ui.compose.ComposeSetter
import app.ui.compose.SetBooleanJob
import app.ui.helpers.ComposeHolder
import app.ui.model.ComposeValue
import app.util2.SelectCategoryType
import app.transaction2.TransactionType2
import java.time.DayOfWeek
import java.time.LocalTime
import java.time.MonthDay
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.launch

/**
 * Acts as a plain Kotlin function value, so one class can serve wherever a (Any?) -> Any? callback
 * is wanted. Whoever creates it must match kind and target, since nothing checks the pairing until
 * invoke runs.
 */
class CallbackRouter(
	private val kind: Int,
	private val target: Any,
) : (Any?) -> Any? {

	/**
	 * Launched jobs are not awaited: invoke returns Unit without waiting for them, and they are
	 * cancelled along with the target's viewModelScope when that view model is cleared.
	 */
	override fun invoke(p: Any?): Any? {
		// Kinds 0 to 28 have their own branch; any other value, including a negative one, falls to
		// the else branch and expects a DateRangeLabel and a HomeViewModel.
		when (kind) {
			0 -> {
                // For kind 0 the target is a CurrencyViewModel rather than a SharedStateViewModel;
                // SaveAppThemeJob then writes the theme on the repository's dispatcher.
                val theme = p as AppTheme
                val a1 = target as CurrencyViewModel
                a1.viewModelScope.launch { SaveAppThemeJob(a1, theme).run() }
            }
			1 -> {
                val enabled = p as Boolean
                val a1 = target as ComposeSetter
                a1.viewModelScope.launch { SetBooleanJob(a1, enabled).run() }
            }
			2 -> {
                val dest = p as AppStartDestination
                val a1 = target as SharedStateViewModel
                a1.viewModelScope.launch { SetAppStartDestinationJob(a1, dest).run() }
            }
			3 -> {
                val type = p as TransactionType2
                val a1 = target as SharedStateViewModel
                a1.viewModelScope.launch { SetDefaultTransactionTypeJob(a1, type).run() }
            }
			4 -> {
                val mode = p as TransactionsViewMode
                val a1 = target as SharedStateViewModel
                a1.viewModelScope.launch { SetTransactionsViewModeJob(a1, mode).run() }
            }
			5 -> {
                val format = p as CurrencyFormat
                val a1 = target as SharedStateViewModel
                a1.viewModelScope.launch { SetCurrencyFormatJob(a1, format).run() }
            }
			6 -> {
                val week = p as DayOfWeek
                val a1 = target as SharedStateViewModel
                a1.viewModelScope.launch { SetFirstDayOfWeekJob(a1, week).run() }
            }
			7 -> {
                // A null argument throws here, as it does at every non-nullable cast in this
                // method; only kind 17 accepts null.
                val day = p as Int
                val a1 = target as SharedStateViewModel
                a1.viewModelScope.launch { SetFirstDayOfMonthJob(a1, day).run() }
            }
			8 -> {
                val day = p as MonthDay
                val a1 = target as SharedStateViewModel
                a1.viewModelScope.launch { SetFirstDayOfYearJob(a1, day).run() }
            }
			9 -> {
                val show = p as Boolean
                val a1 = target as SharedStateViewModel
                a1.viewModelScope.launch { SetShowTransactionTimeJob(a1, show).run() }
            }
			10 -> {
                val time = p as LocalTime
                val a1 = target as SettingsViewModel
                a1.viewModelScope.launch { SetReminderTimeJob(a1, time).run() }
            }
			11 -> {
                val enabled = p as Boolean
                val a1 = target as SettingsViewModel
                a1.viewModelScope.launch { SetReminderEnabledJob(a1, enabled).run() }
            }
			12 -> {
                val enabled = p as Boolean
                val a1 = target as SettingsViewModel
                a1.viewModelScope.launch { SettingsSaveCoroutine(a1, enabled).run() }
            }
			13 -> {
                val index = p as Int
                val a1 = target as TransactionFormViewModel
                // UpdateFormStateContinuation takes the index first and the view model second, the
                // reverse of the argument order the other jobs use.
                a1.viewModelScope.launch { UpdateFormStateContinuation(index, a1).run() }
            }
			14 -> {
                // A cast to List<*> checks only that the argument is a List; the element types are
                // not verified by this cast.
                val list = p as List<*>
                val a1 = target as TransactionFormViewModel
                a1.viewModelScope.launch { ListSender(a1, list).run() }
            }
			15 -> {
                // Kinds 15, 19 and 22 run identical code: the filter is applied synchronously on
                // the caller's thread, with no coroutine launched.
                val range = p as DateRangeFilter
                (target as FilterViewModel).applyFilter(range)
            }
			16 -> {
                val query = p as String
                val a1 = target as OverviewViewModel
                a1.viewModelScope.launch { ValueEmitter(a1, query).run() }
            }
			17 -> {
                // This is the only nullable cast, so null is passed straight to accept; like the
                // filter kinds, this branch runs synchronously.
                val k1 = p as ComposeValue?
                (target as ComposeHolder).accept(k1)
            }
			18 -> {
                val list = p as List<*>
                val a1 = target as AccountsViewModel
                a1.viewModelScope.launch { LoadDataContinuation(a1, list).run() }
            }
			19 -> {
                val range = p as DateRangeFilter
                (target as FilterViewModel).applyFilter(range)
            }
			20 -> {
                val schedule = p as BackupOptions
                val a1 = target as Timeline
                a1.viewModelScope.launch { SchedulePeriodicBackup(a1, schedule).run() }
            }
			21 -> {
                val list = p as List<*>
                val a1 = target as BudgetsViewModel
                a1.viewModelScope.launch { BudgetsCollector(a1, list).run() }
            }
			22 -> {
                val range = p as DateRangeFilter
                (target as FilterViewModel).applyFilter(range)
            }
			23 -> {
                val type = p as CategoryType
                val a1 = target as CategoryBreakdownViewModel
                a1.viewModelScope.launch { SelectCategoryType(a1, type).run() }
            }
			24 -> {
                // Suspend function reference: the argument is the caller's continuation
                @Suppress("UNCHECKED_CAST")
                val c = p as Continuation<Any?>
                val sync = target as SettingsSync
                // The bound reference sync::sync is started directly on c with no dispatcher. It
                // either finishes before returning and gives its result, or returns
                // COROUTINE_SUSPENDED and later resumes c itself.
                val result = (sync::sync).startCoroutineUninterceptedOrReturn(c)
                // A completed call reports Unit in place of its own result. The suspension marker
                // is passed up unchanged, so the caller suspends and waits for c to be resumed.
                return if (result !== COROUTINE_SUSPENDED) Unit else result
            }
			25 -> {
                val id = p as Int
                val a1 = target as CategoryViewModel
                a1.viewModelScope.launch { DeleteCategory(a1, id).run() }
            }
			26 -> {
                val list = p as List<*>
                val a1 = target as ScreenState
                a1.viewModelScope.launch { ScreenStateJob(a1, list).run() }
            }
			27 -> {
                val enabled = p as Boolean
                val a1 = target as HomeViewModel
                a1.viewModelScope.launch { RefreshBalanceCoroutine(a1, enabled).run() }
            }
			28 -> {
                val list = p as List<*>
                val a1 = target as HomeViewModel
                a1.viewModelScope.launch { ReorderCardsCoroutine(a1, list).run() }
            }
			else -> {
                val e = p as DateRangeLabel
                val a1 = target as HomeViewModel
                a1.viewModelScope.launch { HomeCardCoroutine(a1, e).run() }
            }
		}
		// Every kind except 24 reaches this line, so those callers always get Unit back.
		return Unit
	}
}
