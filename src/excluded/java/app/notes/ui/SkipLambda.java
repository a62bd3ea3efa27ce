/*
 * A stateless e_2 shared through instance; invoke calls K() only when the low two bits equal 2 and
 * x() is true, and otherwise does nothing.
 */
package app.notes.ui;

import K6.z_2;

import X6.e_2;

import b0.o_2;

public final class SkipLambda implements e_2 {
    public static final SkipLambda instance = new SkipLambda();

    @Override
    public final Object invoke(Object composer, Object num) {
        o_2 composer2 = (o_2) composer;
        if ((((Number) num).intValue() & 3) == 2 && composer2.x()) {
            composer2.K();
        }
        return z_2.a;
    }
}
