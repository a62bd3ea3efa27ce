/*
 * Renders one of three composable pieces, chosen by the mode fixed at construction and reached
 * through the shared HEADER, LABEL and SPACER instances.
 */
package accounts;

import b0.o_2;

import Y.A2_2;
import Y.R5_2;

import app.budget3.UiUtils;
import app.queue.ui.ScreenSupport;

import app.ui.icons.IconButtonsKt;

import K6.z_2;

public final class ContentLambda implements X6.e_2 {
    public static final ContentLambda HEADER = new ContentLambda(0);
    public static final ContentLambda LABEL = new ContentLambda(1);
    public static final ContentLambda SPACER = new ContentLambda(2);
    /**
     * Mode 0 selects the text branch and 1 the add icon with a label. Any other value, 2 included,
     * selects the star icon.
     */
    public final int mode;

    public ContentLambda(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (mode) {
            case 0: {
                o_2 composer = (o_2) arg1;
                // When the low two bits of the second argument equal 2 and composer.x() returns
                // true, K() is called and nothing is drawn. For example 6 gives 6 & 3 = 2 and may
                // skip, while 7 gives 3 and always draws.
                if ((((Number) arg2).intValue() & 3) == 2) {
                    if (composer.x()) {
                        composer.K();
                        break;
                    }
                }
                String stringResource = UiUtils.getStringResource(2131886229, composer);
                R5_2.b(stringResource, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, composer, 0, 0, 131070);
                break;
            }
            case 1: {
                o_2 composer = (o_2) arg1;
                if ((((Number) arg2).intValue() & 3) == 2) {
                    if (composer.x()) {
                        composer.K();
                        break;
                    }
                }
                A2_2.a(ScreenSupport.getRoundedAddIcon(), UiUtils.getStringResource(2131886111, composer), null, 0L,
                        composer, 0, 12);
                break;
            }
            default: {
                o_2 composer = (o_2) arg1;
                if ((((Number) arg2).intValue() & 3) == 2) {
                    if (composer.x()) {
                        composer.K();
                        break;
                    }
                }
                // Reached for every mode besides 0 and 1, so a new mode value lands here unless it
                // gets its own case.
                IconButtonsKt.StarIcon(androidx.compose.foundation.layout.c_2.o(n0.n_2.a, 24), composer, 6);
                break;
            }
        }

        // Every branch, the skip path included, ends here and returns the same z_2.a value.
        return z_2.a;
    }
}
