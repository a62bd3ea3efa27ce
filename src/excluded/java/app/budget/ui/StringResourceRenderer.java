/*
 * Draws one of three fixed pieces of content into the composer passed as the first argument.
 * Variants 0 and 1 each show text from a string resource through R5_2.b. Any other variant shows
 * the icon from EncoderBase.getMoreVertIcon with a resource label through A2_2.a. Each of the
 * three shared instances holds one of these variants.
 */
package app.budget.ui;

import Y.A2_2;
import Y.R5_2;

import app.budget3.UiUtils;
import app.dispatch.EncoderBase;

public final class StringResourceRenderer implements X6.e_2 {
    public static final StringResourceRenderer TITLE_TEXT = new StringResourceRenderer(0);
    public static final StringResourceRenderer SUBTITLE_TEXT = new StringResourceRenderer(1);
    public static final StringResourceRenderer ICON = new StringResourceRenderer(2);
    public final int variant;

    public StringResourceRenderer(int n) {
        variant = n;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        switch (variant) {
            case 0: {
                b0.o_2 c2 = (b0.o_2) o1;
                // When the low two bits of the second argument equal 2 and c2.x() is true, c2.K()
                // runs and nothing is drawn. For example, 6 gives 6 & 3 = 2 and may skip drawing,
                // while 7 gives 3 and always draws.
                if ((((Number) o2).intValue() & 3) == 2 && c2.x()) {
                    c2.K();
                } else {
                    // The two text variants differ only in the resource id passed; every other
                    // argument, including the trailing 131070, is identical.
                    R5_2.b(UiUtils.getStringResource(2131886278, c2), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c2, 0, 0, 131070);
                }
                return K6.z_2.a;
            }
            case 1: {
                b0.o_2 c3 = (b0.o_2) o1;
                if ((((Number) o2).intValue() & 3) == 2 && c3.x()) {
                    c3.K();
                } else {
                    R5_2.b(UiUtils.getStringResource(2131886334, c3), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c3, 0, 0, 131070);
                }
                return K6.z_2.a;
            }
            default: {
                b0.o_2 c = (b0.o_2) o1;
                if ((((Number) o2).intValue() & 3) == 2 && c.x()) {
                    c.K();
                } else {
                    A2_2.a(EncoderBase.getMoreVertIcon(), UiUtils.getStringResource(2131886335, c), null, 0L, c, 0, 12);
                }
                return K6.z_2.a;
            }
        }
    }
}
