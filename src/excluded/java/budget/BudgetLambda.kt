/*
 * Serves several call sites; the kind picks the branch, and five untyped slots are cast to its
 * inputs. Depending on the kind, it draws a text cursor over the content, fills a holder from
 * field settings and the parent node, or toggles a flag and launches a picker callback. It can
 * also register with a resolver or attach a popup host, returning a DisposeHandle, or pass
 * navigation entries to a manager in batches tracked by an index. The slot order differs from the
 * names: the primary constructor takes second, third and first, in that order.
 */
package budget

import android.os.Bundle
import android.view.WindowManager
import callback.Callback2
import calendar.Picker
import config.Mode
import conversion.RateConversions
import drawing.DrawUtils
import effect.DisposeHandle
import geometry.Rect
import geometry.Sizes
import holder.Ref3
import input.Constraints
import input.FieldValue
import input.OffsetMap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import local.LocalValue
import local.Locals
import navigation.Entry
import navigation.Manager
import node.Canvas
import node.NodeUtils
import offset.Offsets
import options.FieldOptions
import paint.Brush
import picker.LayoutHolder
import popup.Host
import popup.Params
import result.Resolver
import runtime.MutableState
import text.Holder
import text.Ref2
import text.Scroll
import util.AppUtils
import year.Callback
import year.LayoutDefaults

/** Single-argument callback shared by several call sites; [kind] selects what it does. */
class BudgetLambda(
    val second: Any?,
    val third: Any?,
    val first: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * Routes each argument to the slot that branch 1 reads: parent to second, constraints to
     * third, value to first, options to fourth and params to fifth.
     */
    constructor(value: FieldValue, parent: Ref2, constraints: Constraints, options: FieldOptions, params: FieldParams) :
        this(parent, constraints, value, options, params, 1)

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = p1 as Canvas
                scope.drawContent()
                val progress = (second as Scroll).animation.level()
                // At a zero level only the content is drawn.
                if (progress != 0f) {
                    val selection = (first as FieldValue).selection
                    // the offset is taken from the high 32 bits of the packed selection
                    val offset = (third as OffsetMap).mapOffset((selection shr 32).toInt())
                    val textLayout = (fourth as Session).textLayout()
                    // With no text layout, the cursor falls back to an empty rect at the origin.
                    val cursorRect = if (textLayout != null) {
                        textLayout.result.cursorRect(offset)
                    } else {
                        Rect(0f, 0f, 0f, 0f)
                    }
                    val lineWidth = scope.toPx(CursorDefaults.thickness)
                    val half = lineWidth / 2
                    // x is kept within [half, width - half] so the whole line width stays on the
                    // canvas; with width 100 and thickness 2, a left edge of 99.5 gives 100.5,
                    // which is pulled back to 99.
                    val x = AppUtils.atLeast(AppUtils.atMost(cursorRect.left + half, Sizes.width(scope.drawContext.size()) - half), half)
                    val start = Offsets.of(x, cursorRect.top)
                    val end = Offsets.of(x, cursorRect.bottom)
                    DrawUtils.drawLine(scope, fifth as Brush, start, end, lineWidth, progress, 432)
                }
                return Unit
            }
            1 -> {
                val result = p1 as Holder
                val parent = second as Ref2
                val dp = parent.node
                result.value = first as FieldValue
                result.constraints = third as Constraints
                result.options = fourth as FieldOptions
                result.params = fifth as FieldParams
                // When the parent has no node, the input state, selection state and local value
                // are all set to null.
                result.inputState = if (dp != null) dp.inputState else null
                result.selectionState = if (dp != null) dp.selectionState else null
                result.local = if (dp != null) NodeUtils.read(dp, Locals.valueKey) as LocalValue? else null
                return Unit
            }
            2 -> {
                val index = (p1 as Number).toInt()
                val msg = third as MutableState<Boolean>
                LayoutDefaults.spacing
                // The flag is flipped before the callback is launched, and launch returns without
                // waiting for the callback.
                msg.value = !msg.value
                val layoutHolder = first as LayoutHolder
                val range = fourth as IntRange
                val picker = fifth as Picker
                (second as CoroutineScope).launch(block = Callback(layoutHolder, index, range, picker, null))
                return Unit
            }
            3 -> {
                val handler = fifth as MutableState<Boolean>
                val resolver = first as String
                val callback = Callback2(handler, 14)
                val settings = fourth as RateConversions
                val mainHandler = third as Resolver
                val effect = second as Ref3
                // The registration's handle is stored in the Ref3 before a DisposeHandle wrapping
                // that Ref3 is returned.
                val dispose = mainHandler.register(resolver, settings, callback)
                effect.current = dispose
                return DisposeHandle(effect, 10)
            }
            4 -> {
                val host = second as Host
                val params: WindowManager.LayoutParams = host.params
                // The host is attached with its own params before update runs.
                host.windowManager.addView(host, params)
                val operation = fourth as String
                val scope = fifth as Mode
                host.update(
                    third as Function0<Unit>, first as Params,
                    operation,
                    scope
                )
                return DisposeHandle(host, 14)
            }
            else -> {
                val entry = p1 as Entry
                val dirty = second as Ref.BooleanRef
                // Set on every call, whether or not the entry is found.
                dirty.element = true
                val management = fourth as Manager
                val context = first as Ref.IntRef
                val bundle = fifth as Bundle?
                val parent = third as ArrayList<Entry>
                val list = parent
                val item = entry
                val pos = list.indexOf(item)
                val branch = pos != -1
                // hands over the entries up to and including this one that were not handed over yet
                val list2: List<Entry> = if (branch) {
                    // The slice runs from where the last call stopped to just past this entry, and
                    // context then moves past it. Example: context 2 and an entry at index 4 hand
                    // over indices 2, 3 and 4 and leave context at 5. An entry placed before
                    // context makes subList throw. The slice is a view on the parent list.
                    val previous = context.element
                    val end = pos + 1
                    val slice = parent.subList(previous, end)
                    context.element = end
                    slice
                } else {
                    emptyList()
                }
                val entryKey = entry.destination
                management.handle(entryKey, bundle, entry, list2)
                return Unit
            }
        }
    }
}
