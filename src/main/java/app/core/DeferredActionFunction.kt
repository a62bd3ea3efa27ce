/*
 * Holds one of four actions until invoked; kind picks the action and reads its inputs from the
 * three untyped slots and the flag. Kind 0 rebuilds the bottom navigation graph unless flag is
 * set. Kind 1 builds a chart zoom state. Kind 2 evaluates an amount expression or runs a fallback.
 * Any other kind computes a new set of summary types and hands it to a callback. The secondary
 * constructor fixes kind at 3 and puts the summary arguments in the slots that branch reads.
 */
package app.core

import app.calculator.AmountInputHandler
import app.calculator.ExpressionEvaluator
import androidx.navigation.NavController
import app.navigation.BottomNavigationRoute
import app.settings.model.AppStartDestination
import app.summary.SummaryType
import app.ui.helpers.registerBottomNavGraph
import com.patrykandpatrick.vico.compose.cartesian.VicoZoomState
import com.patrykandpatrick.vico.core.cartesian.Zoom
import java.math.BigDecimal
import java.math.RoundingMode

class DeferredActionFunction(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val flag: Boolean,
) : () -> Any {
    /**
     * The order differs from the primary constructor: first is the clicked type, second the
     * current selection and third the callback.
     */
    constructor(first: SummaryType, flag: Boolean, second: Set<SummaryType>, third: (Set<SummaryType>) -> Unit) : this(3, first, second, third, flag)

    override fun invoke(): Any {
        when (this.kind) {
            0 -> {
                if (!this.flag) {
                    registerBottomNavGraph(this.first as NavController, this.second as BottomNavigationRoute, this.third as AppStartDestination)
                }
                return Unit
            }
            1 -> {
                val initialZoom = this.first as Zoom
                val minZoom = this.second as Zoom
                val maxZoom = this.third as Zoom
                // Vico's public constructor starts at value 0f, not overridden.
                return VicoZoomState(this.flag, initialZoom, minZoom, maxZoom)
            }
            2 -> {
                if (this.flag) {
                    val disposition = this.first as AmountInputHandler
                    val input = this.second as String
                    // Evaluated amount rounded to two decimals; any failure reports invalid input
                    val result = runCatching {
                        // For example, an input that evaluates to 2.345 becomes "2.35" and 2
                        // becomes "2.00"; HALF_UP rounds ties away from zero.
                        BigDecimal.valueOf(ExpressionEvaluator.evaluate(input)).setScale(2, RoundingMode.HALF_UP).toString()
                    }
                    result.onSuccess { disposition.onValid.invoke(it) }
                    // Any exception from evaluate or setScale sends the input to onInvalid, but an
                    // exception thrown by onValid itself is not caught here.
                    if (result.exceptionOrNull() != null) {
                        disposition.onInvalid.invoke()
                    }
                } else {
                    (this.third as Function0<*>).invoke()
                }
                return Unit
            }
            else -> {
                val total = SummaryType.TOTAL
                val selected = this.first as SummaryType
                val isCtrl = this.flag
                // Tapping TOTAL without ctrl selects only TOTAL; with ctrl it swaps TOTAL for
                // INCOME and EXPENSES.
                val newSelections: Set<SummaryType> = if (selected == total && !isCtrl) {
                    setOf(total)
                } else if (selected == total && isCtrl) {
                    setOf(SummaryType.INCOME, SummaryType.EXPENSES)
                } else {
                    @Suppress("UNCHECKED_CAST")
                    val currentAccumulator = this.second as Set<SummaryType>
                    // A non-total pick replaces a selection that holds TOTAL. Otherwise ctrl adds
                    // the pick and a plain tap removes it, so {INCOME, EXPENSES} with a plain tap
                    // on INCOME gives {EXPENSES}.
                    if (currentAccumulator.contains(total)) {
                        setOf(selected)
                    } else if (isCtrl) {
                        currentAccumulator + selected
                    } else {
                        currentAccumulator - selected
                    }
                }
                // An empty result, such as removing the last selected type, is dropped, so the
                // callback never receives an empty set.
                if (!newSelections.isEmpty()) {
                    @Suppress("UNCHECKED_CAST")
                    (this.third as Function1<Set<SummaryType>, *>).invoke(newSelections)
                }
                return Unit
            }
        }
    }
}
