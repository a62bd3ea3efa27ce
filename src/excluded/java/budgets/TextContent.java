/*
 * Draws the rounded add icon with a string-resource label through A2_2.a, shared as one instance.
 */
package budgets;

import b0.o_2;

import Y.A2_2;

import app.budget3.UiUtils;
import app.queue.ui.ScreenSupport;

import K6.z_2;

public final class TextContent implements X6.e_2 {
    public static final TextContent instance = new TextContent();

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        o_2 composer = (o_2) arg1;
        // If the low two bits of the second argument are 2 and composer.x() is true, it only calls
        // K() and returns without drawing.
        if ((((Number) arg2).intValue() & 3) == 2) {
            if (composer.x()) {
                composer.K();
                return z_2.a;
            }
        }

        A2_2.a(ScreenSupport.getRoundedAddIcon(), UiUtils.getStringResource(2131886782, composer), null, 0L,
                composer, 0, 12);
        return z_2.a;
    }
}
