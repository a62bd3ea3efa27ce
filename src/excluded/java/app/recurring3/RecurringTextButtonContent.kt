/*
 * Renders a label from a string resource and two values read through composer.k, all passed to
 * R5_2.b with the row scope unused. When the early test passes, composer.K() runs instead.
 */
package app.recurring3

import Y.D6_2
import Y.E6_2
import Y.F0_2
import Y.H0_2
import Y.R5_2
import androidx.compose.foundation.layout.RowScope
import app.budget3.UiUtils
import b0.o_2

object RecurringTextButtonContent : (RowScope, o_2, Int) -> Unit {

    override fun invoke(p1: RowScope, composer: o_2, changed: Int) {
        // 0x11 keeps bits 0 and 4 of changed, so equality with 16 needs bit 4 set and bit 0 clear,
        // together with composer.x() returning true.
        if ((changed and 0x11) == 16 && composer.x()) {
            composer.K()
        } else {
            val recurringTransaction = UiUtils.getStringResource(2131886231, composer)
            val textStyle = (composer.k(E6_2.a) as D6_2).n
            R5_2.b(
                recurringTransaction,
                null,
                (composer.k(H0_2.a) as F0_2).q,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                textStyle,
                composer,
                0,
                0,
                65530
            )
        }
    }
}
