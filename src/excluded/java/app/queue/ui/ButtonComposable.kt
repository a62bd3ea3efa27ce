/*
 * Implements a three-argument function object that either calls composer.K() or passes the
 * settings_recurring_active_recurring string, looked up with the composer through da.b_2.k0, to
 * R5_2.b with every other argument null, zero, false or fixed.
 */
package app.queue.ui

import C.E0_2
import Y.R5_2
import b0.o_2

object ButtonComposable : Function3<E0_2, o_2, Int, Unit> {
    override fun invoke(it: E0_2, composer: o_2, i: Int) {
        // Output is skipped only when i masked with 0x11 equals 0x10 and composer.x() also returns
        // true.
        if ((i and 0x11) == 0x10 && composer.x()) {
            composer.K()
        } else {
            R5_2.b(
                da.b_2.k0(R.string.settings_recurring_active_recurring, composer),
                null,
                0L,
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
                null,
                composer,
                0,
                0,
                131070
            )
        }
    }
}
