/*
 * Turns values from several flows into screen state or side effects; the kind picks the branch and
 * the four untyped slots are cast to what that branch needs. Branches 2 to 5 read budget or
 * transaction lists and emit one result object to the collector held in the first slot. Branch 1
 * turns a scroll position into a month date for a callback, and branch 0 starts or ends an input
 * session. Branch 6 restarts a job per value, and the last branch keeps event counters and flags
 * in step. A slot of the wrong type makes the cast throw when the first value arrives.
 */
package budget

import app.budget4.BudgetsLoaded
import app.budget4.BudgetsViewModel
import calendar.Formatter
import app.dispatch2.DecimalUtils
import display.AmountText
import display.IconStyle
import app.transactions.filter.DateRangeFilter
import filter.FilterRange
import app.transactions.filter.TransactionsFilter
import app.budget3.BudgetHistoryItem
import history.BudgetHistoryState
import history.Lists
import indication.Flags
import input.Constraints
import input.Layout
import interaction.Close
import interaction.Event
import interaction.Open
import interaction.Pop
import interaction.PopC
import interaction.PopD
import interaction.PushC
import interaction.PushD
import java.math.BigDecimal
import java.time.LocalDate
import java.time.ZoneId
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChildCancelledException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import home.BudgetListItem
import listing.BudgetListResult
import app.budget.Budget
import model.BudgetPeriod
import app.budget.BudgetPeriodData
import node.NodeUtils
import app.report.filter.BalanceSummaryComputation
import period.Daos
import picker.LayoutHolder
import predicate.BudgetListFilter
import app.transactions2.TransactionPredicate
import app.settings.model.GeneralSettings
import app.settings.model.SettingsModel
import state.BudgetState
import app.transaction2.Transaction
import transaction.TransactionKind
import util.AppUtils

/** Flow collector shared by several flows; [kind] selects what is done with each value. */
class BudgetCollector(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val enabled = value as Boolean
                val session = first as Session
                // The session starts only when the value is true and the session has focus; any
                // other combination ends it, so losing focus while still enabled also ends it. The
                // state slot is cast once here and smart-cast for offsetMap.
                if (enabled && session.hasFocus()) SessionCleaner.startSession(second as Layout, session, (third as BudgetState).currentValue(), fourth as Constraints, third.offsetMap)
                else SessionCleaner.endSession(session)
            }
            1 -> {
                // The emitted value is ignored; the position is read as a month index counted from
                // January of the range's first year. Example: position 27 gives y 2 and m 4, so
                // the date is April 1 of range.first + 2. A negative position gives a month below
                // 1, and LocalDate.of throws.
                val y = ((first as LayoutHolder).scrollState).position.readInt() / 12
                val m = ((first).scrollState).position.readInt() % 12 + 1
                val date = LocalDate.of((fourth as IntRange).first + y, m, 1)
                val millis = (third as Formatter).convert(date).utcMillis
                (second as (Long) -> Unit).invoke(millis)
            }
            2 -> {
                val entries = value as List<BudgetPeriodData>
                val mapped = entries.map { e ->
                    val label = e.period
                    val budgetAmount = (fourth as Budget).amount
                    // Spent sums every entry amount of the period from zero, and remaining is the
                    // budget minus that; a budget of 100 with entries of 40 and 70 leaves -10.
                    val spent = e.entries.fold(BigDecimal.valueOf(0L)) { acc, t -> acc + t.amount }
                    val remaining = budgetAmount - spent
                    // The share is capped at 100 but has no lower bound, unlike branch 4, which
                    // clamps to 0..100.
                    val usedPercent = AppUtils.atMost(DecimalUtils.percentOf(spent, budgetAmount), 100.0f)
                    val amountText = AppUtils.formatAmount(remaining, third as SettingsModel)
                    // Checked in order, so a remainder that matches neither the negative nor the
                    // zero check gets POSITIVE.
                    val info = when {
                        DecimalUtils.isNegative(remaining) -> IconStyle.NEGATIVE
                        DecimalUtils.isZero(remaining) -> IconStyle.NEUTRAL
                        else -> IconStyle.POSITIVE
                    }
                    BudgetHistoryItem(label, AmountText(amountText, info), usedPercent)
                }
                (first as FlowCollector<Any?>).emit(BudgetHistoryState(mapped))
            }
            3 -> {
                val transactions = value as List<Transaction>
                val active = mutableListOf<Budget>()
                val past = mutableListOf<Budget>()
                // Each budget lands in exactly one list; the strict comparison keeps a one-time
                // budget active on its end date itself, and any other recurrence always stays
                // active.
                for (budget in second as List<Budget>) {
                    // one-time budgets whose end date has passed are listed separately
                    if (budget.recurrence == BudgetPeriod.ONE_TIME && LocalDate.now() > budget.endDate) {
                        past.add(budget)
                    } else {
                        active.add(budget)
                    }
                }
                (first as FlowCollector<Any?>).emit(
                    BudgetsLoaded(
                        (third as BudgetsViewModel).buildItems(fourth as GeneralSettings, active, transactions),
                        (third).buildItems(fourth, past, transactions)
                    )
                )
            }
            4 -> {
                val transactions = value as List<Transaction>
                val now = LocalDate.now()
                val zone = ZoneId.systemDefault()
                val items = ArrayList<BudgetListItem>()
                for (budget in (fourth as ArrayList<Budget>)) {
                    // Only the first period for today is used; first() throws if the budget yields
                    // no periods.
                    val period = Daos.periods(budget, now).first()
                    val range = DateRangeFilter(FilterRange.CUSTOM, period)
                    val filter = TransactionsFilter(
                        range,
                        Lists.of(TransactionKind.EXPENSE),
                        budget.categories,
                        budget.accounts,
                        false
                    )
                    // A transaction counts only if it passes all five predicates, all built from
                    // the same filter; the sequence is lazy, so each transaction stops at the
                    // first predicate it fails.
                    val txs = transactions.asSequence()
                        .filter(BudgetListFilter(14, filter, zone))
                        .filter(TransactionPredicate(filter, 0))
                        .filter(TransactionPredicate(filter, 1))
                        .filter(TransactionPredicate(filter, 2))
                        .filter(TransactionPredicate(filter, 3))
                        .toList()
                    val spent = txs.fold(BigDecimal.valueOf(0L)) { acc, t -> acc + (t.amount()) }
                    val budgetAmount = budget.amount
                    val remaining = budgetAmount.subtract(spent)
                    // A result above 100 shows as 100 and one below 0 shows as 0.
                    val percent = AppUtils.clamp(DecimalUtils.percentOf(spent, budgetAmount), 0.0f, 100.0f)
                    val spentText = AppUtils.formatAmount(spent, third as SettingsModel)
                    val remainingText = AppUtils.formatAmount(remaining, third)
                    val amountText = AppUtils.formatAmount(budgetAmount, third)
                    items.add(
                        BudgetListItem(
                            percent,
                            budget.color,
                            budget.icon,
                            AmountText(remaining, remainingText),
                            budget.name,
                            spentText,
                            amountText
                        )
                    )
                }
                (first as FlowCollector<Any?>).emit(
                    BudgetListResult((third as SettingsModel).preferences.ui.budgets.viewMode, items)
                )
            }
            5 -> {
                val transactions = value as List<Transaction>
                val collector = first as FlowCollector<Any?>
                val settings = third as SettingsModel
                val range = fourth as DateRangeFilter
                // the summary is computed on the default dispatcher
                val summary = withContext(Dispatchers.Default, BalanceSummaryComputation(transactions, settings, range, null))
                // withContext returns only after the computation finishes, so the summary is
                // emitted from the collector's own context, not from the default dispatcher.
                collector.emit(summary)
            }
            6 -> {
                val item = value
                val jobRef = first as Ref.ObjectRef<Job?>
                // the previous job is cancelled and awaited before the next one starts
                jobRef.element?.let { job ->
                    job.cancel(ChildCancelledException())
                    // Because emit suspends here, the upstream flow also waits until the old job
                    // has ended.
                    job.join()
                }
                // UNDISPATCHED runs the new coroutine on the current thread up to its first
                // suspension before launch returns; the stored job is the one the next value
                // cancels.
                jobRef.element = (second as CoroutineScope).launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = s7.j(third as s7.m_2, fourth as FlowCollector<Any?>, item, null)
                )
            }
            else -> {
                val event = value as Event
                val openCount = first as Ref.IntRef
                val cCount = second as Ref.IntRef
                val dCount = third as Ref.IntRef
                // Open raises the open counter and both Close and Pop lower it; the C and D push
                // and pop events move their own counters, and any other event changes none.
                if (event is Open) openCount.element++ else if (event is Close) openCount.element-- else if (event is Pop) openCount.element-- else if (event is PushC) cCount.element++ else if (event is PopC) cCount.element-- else if (event is PushD) dCount.element++ else if (event is PopD) dCount.element--
                var x = openCount.element > 0
                var y = cCount.element > 0
                var z = dCount.element > 0
                var changed = false
                val flags = fourth as Flags
                if (flags.isOpen != x) { flags.isOpen = x; changed = true }
                if (flags.isPushedC != y) { flags.isPushedC = y; changed = true }
                if (flags.isPushedD != z) { flags.isPushedD = z; changed = true }
                // Invalidation happens only when some flag actually changed, so events that keep
                // every counter on the same side of zero trigger none.
                if (changed) NodeUtils.invalidate(flags)
            }
        }
    }
}
