/*
 * Provides button content as a three-argument function object that either calls composer.K() or
 * emits a label read from a string resource.
 */
package app.ui.dismiss

import C.E0_2
import Y.R5_2
import b0.o_2

object ButtonContentLambda : (E0_2, o_2, Int) -> Unit {
    override fun invoke(
        buttonScope: E0_2,
        composer: o_2,
        flags: Int
    ) {
        // With flags 0x10 the mask gives 16 and this branch can run; with 0x11 it gives 17 and
        // cannot.
        if ((flags and 0x11) == 16 && composer.x()) {
            composer.K()
        } else {
            // Button label taken from a string resource
            R5_2.b(
                da.b_2.k0(2131886259, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 0, 0, 131070
            )
        }
    }
}
