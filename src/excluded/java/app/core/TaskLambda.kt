/*
 * Holds a target and a kind, and on each two-argument call casts the target and both arguments to
 * the types that kind expects. The branches open the day-transactions screen, update a selection
 * state flow, pack a pointer position into a long, test a date window, copy HTTP headers onto a
 * connection or builder, and check a coroutine context element against a collector's context.
 * Kinds 3 and 5 forward to another TaskLambda held as target, so one instance can reshape
 * arguments before a second acts on them. Effect-only kinds return Unit, kind 4 returns a Boolean,
 * and kind 7 returns an Int.
 */
package app.core

import app.calendar.ui.CalendarUiHelpers
import app.canvas.PackedPoint
import budgets.DayTransactionsRoute
import app.flow.CheckedCollector
import app.geometry.OffsetBits
import app.http.HeaderNames
import app.items.ItemsLambda
import app.nav.RouteNavigator
import app.pointer.PointerChange
import app.range.SelectionAnchor
import app.range.SelectionRanges
import app.request.RequestBuilder
import app.selection.SelectionController
import app.selection.SelectionState
import kotlinx.coroutines.Job
import kotlinx.coroutines.internal.ScopeCoroutine
import java.net.HttpURLConnection
import java.time.LocalDate
import kotlin.coroutines.CoroutineContext

class TaskLambda(
    val target: Any,
    val kind: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        when (this.kind) {
            0 -> {
                val date = arg1 as LocalDate
                val label = arg2 as String?
                val options = CalendarUiHelpers.buildNavOptions(ItemsLambda(18))
                (this.target as RouteNavigator).navigate(DayTransactionsRoute(date.toString(), label), options)
                return Unit
            }
            1 -> {
                val newState = arg1 as SelectionAnchor?
                val ranges = arg2 as SelectionRanges
                val disposition = this.target as SelectionController
                val stateFlow = disposition.state
                // The current anchor is read before the flow is overwritten, because the previous
                // anchor is taken from it.
                val currentAnchor = (stateFlow.value as SelectionState).anchor
                // Remember the previous anchor only when the anchor actually changes
                if (newState?.index != currentAnchor?.index) {
                    disposition.previousAnchor = currentAnchor
                }
                // Anchors are compared by index only, and a null anchor has a null index, so null
                // to null, or a same-index anchor with new ranges, keeps the older previousAnchor
                // in the new state.
                stateFlow.value = SelectionState(newState, disposition.previousAnchor, ranges)
                return Unit
            }
            2 -> {
                val pressParams = arg1 as PointerChange
                val position = pressParams.position
                // The raw float bits are packed, not rounded values: for x = 1.0f and y = 0.0f the
                // result is 0x3F80000000000000. y is masked to 32 bits so that the sign extension
                // of a negative y cannot spill into x's high word.
                val floatX = OffsetBits.x(position)
                val floatY = OffsetBits.y(position)
                // x goes into the high 32 bits, y into the low 32 bits
                val packedXY = (floatY.toBits().toLong() and 0xffffffffL) or (floatX.toBits().toLong() shl 32)
                @Suppress("UNCHECKED_CAST")
                (this.target as Function1<PackedPoint, *>).invoke(PackedPoint(packedXY))
                return Unit
            }
            3 -> {
                val date = arg1 as LocalDate
                val searchQuery = arg2 as String
                // A blank or whitespace-only query becomes null, so the target receives no label
                // instead of an empty string.
                val label = if (!searchQuery.isBlank()) searchQuery else null
                (this.target as TaskLambda).invoke(date, label)
                return Unit
            }
            4 -> {
                val date = arg1 as LocalDate
                val today = arg2 as LocalDate
                val from = today.minusDays(4L)
                val to = today.plusDays(4L)
                // True when date is within four days either side of today, ends included: with
                // today on day 10, days 6 through 14 pass and day 15 fails.
                return !(from > date || to < date)
            }
            5 -> {
                val fieldName = arg1 as String
                @Suppress("UNCHECKED_CAST")
                val values = arg2 as List<String>
                // Content-Length and Content-Type are never copied. Headers in
                // separateValueHeaders are forwarded once per value. All others are joined into
                // one value, with "; " for Cookie and "," otherwise, so ["a", "b"] becomes "a,b".
                if ("Content-Length" != fieldName && "Content-Type" != fieldName) {
                    if (HeaderNames.separateValueHeaders.contains(fieldName)) {
                        for (name in values) {
                            (this.target as TaskLambda).invoke(fieldName, name)
                        }
                    } else {
                        val separator = if ("Cookie" == fieldName) "; " else ","
                        (this.target as TaskLambda).invoke(fieldName, values.joinToString(separator))
                    }
                }
                return Unit
            }
            6 -> {
                val propertyName = arg1 as String
                val propertyValue = arg2 as String
                val instance = (this.target as HttpURLConnection)
                // addRequestProperty adds to any existing values for the name instead of replacing
                // them.
                instance.addRequestProperty(propertyName, propertyValue)
                return Unit
            }
            7 -> {
                // count is a running total, and each element is compared with the entry under the
                // same key in the collector's collectContext.
                val count = arg1 as Int
                val element = arg2 as CoroutineContext.Element
                val key = element.key
                val existing = (this.target as CheckedCollector).collectContext[key]
                if (key === Job) {
                    val scope = existing as Job?
                    var codeowner: Job? = null
                    var job = element as Job?
                    // Walk up through scope coroutines to the first job that is not one
                    while (job != null) {
                        if (job === scope || job !is ScopeCoroutine<*>) {
                            codeowner = job
                            break
                        }
                        job = job.parent
                    }
                    // codeowner is the first ancestor of the emitting job that is either the
                    // collector's job or not a ScopeCoroutine. If the walk runs past the top, it
                    // stays null, which passes only when the collector had no job either.
                    if (codeowner !== scope) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + codeowner +
                                ", expected child of " + scope +
                                ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }
                    // The Job key adds to the total only when the collector's context holds a job.
                    return if (scope != null) count + 1 else count
                }
                if (element !== existing) {
                    // Any non-Job element that differs from the collector's, including one the
                    // collector lacks, returns Int.MIN_VALUE in place of a count.
                    return Int.MIN_VALUE
                }
                return count + 1
            }
            8 -> {
                val key2 = arg1 as String
                @Suppress("UNCHECKED_CAST")
                val entries = arg2 as List<String>
                (this.target as RequestBuilder).headers.appendAll(key2, entries)
                return Unit
            }
            else -> {
                // Every kind above 8 or below 0 lands here and needs a HeaderValuesBuilder target.
                val name2 = arg1 as String
                @Suppress("UNCHECKED_CAST")
                val values2 = arg2 as List<String>
                (this.target as HeaderValuesBuilder).appendAll(name2, values2)
                return Unit
            }
        }
    }
}
