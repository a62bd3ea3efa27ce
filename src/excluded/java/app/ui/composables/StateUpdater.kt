/*
 * Writes a pair of states from one callback value, with the pair chosen by kind. Kinds 0 and 1
 * take coordinates, kind 2 a b1.A_2 value, kind 3 an end date and kind 4 a typed count; any other
 * kind takes an Int and stores false.
 */
package app.ui.composables

import app.recurring.EndType
import java.time.LocalDate

class StateUpdater(
    val targetState: b0.X_2,
    val loadingState: b0.X_2,
    val kind: Int
) : X6.c_2 {
    override fun invoke(p0: Any?): Any? {
        when (this.kind) {
            0, 1 -> {
                val coordinates = p0 as K0.p_2
                this.targetState.setValue(t0.b_2(coordinates.z(0L)))
                this.loadingState.setValue(h1.j(coordinates.y()))
            }
            2 -> {
                val value = p0 as b1.A_2
                this.targetState.setValue(value)
                this.loadingState.setValue(f7.n_2.f0(value.a.a))
            }
            3 -> {
                val date = p0 as LocalDate
                this.targetState.setValue(date)
                this.loadingState.setValue(EndType.DATE)
            }
            4 -> {
                val text = p0 as String
                // Any non-digit returns before either state changes, e.g. "12a" stops at 'a';
                // "1234" passes this loop but is refused for its length.
                for (i in text.indices) {
                    if (!Character.isDigit(text[i])) {
                        return Unit
                    }
                }
                // only counts of at most three digits without a leading zero
                if (f7.u_2.R(text, "0", false) || text.length > 3) {
                    return Unit
                }
                // Both states change only after every check has passed.
                this.targetState.setValue(f7.u_2.S(text))
                this.loadingState.setValue(EndType.COUNT)
            }
            else -> {
                val count = p0 as Int
                this.targetState.setValue(count)
                this.loadingState.setValue(false)
            }
        }
        return Unit
    }
}
