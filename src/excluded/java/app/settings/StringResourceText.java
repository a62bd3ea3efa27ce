/*
 * Renders one fixed, localized string as a two-argument composable callback. There are twelve
 * shared instances, TEXT_0 through TEXT_11, and each instance's kind selects the integer resource
 * ID that it resolves through UiUtils.stringResource. The text is then drawn with R5_2.b using the
 * same arguments in every case. ThresholdHolder wraps each of these instances, so reordering kinds
 * here changes which text those wrappers show.
 */
package app.settings;

import K6.z_2;

import Y.R5_2;

import app.budget3.UiUtils;

public final class StringResourceText implements X6.e_2 {
    /**
     * Fixed at construction, kind chooses the switch branch. Values 0 to 10 have their own cases,
     * and 11 together with any other value falls to the default branch.
     */
    public final int kind;
    /**
     * These instances hold no state beyond kind, so they are created once and reused instead of
     * being built per call.
     */
    public static final StringResourceText TEXT_0 = new StringResourceText(0);
    public static final StringResourceText TEXT_1 = new StringResourceText(1);
    public static final StringResourceText TEXT_2 = new StringResourceText(2);
    public static final StringResourceText TEXT_3 = new StringResourceText(3);
    public static final StringResourceText TEXT_4 = new StringResourceText(4);
    public static final StringResourceText TEXT_5 = new StringResourceText(5);
    public static final StringResourceText TEXT_6 = new StringResourceText(6);
    public static final StringResourceText TEXT_7 = new StringResourceText(7);
    public static final StringResourceText TEXT_8 = new StringResourceText(8);
    public static final StringResourceText TEXT_9 = new StringResourceText(9);
    public static final StringResourceText TEXT_10 = new StringResourceText(10);
    public static final StringResourceText TEXT_11 = new StringResourceText(11);

    /**
     * A kind outside 0 to 11 does not fail here. It silently renders the default branch's string.
     */
    public StringResourceText(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // The cases differ only in the resource ID passed to stringResource. All other arguments
        // to R5_2.b are identical.
        switch (this.kind) {
            case 0:
                b0.o_2 p02 = (b0.o_2) p0;
                // Draws unless the low two bits of the second argument equal 2 and p02.x() returns
                // true, in which case it calls K() instead. For example, flags 2 with x() true
                // skip drawing, while flags 1 always draw.
                if ((((Number) p1).intValue() & 3) != 2 || !p02.x()) {
                    // The string is resolved again on each drawing invocation, through the first
                    // argument, rather than being cached in the instance.
                    R5_2.b(UiUtils.stringResource(2131886700, p02), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p02, 0, 0, 131070);
                } else {
                    p02.K();
                }
                return z_2.a;
            case 1:
                b0.o_2 p03 = (b0.o_2) p0;
                if ((((Number) p1).intValue() & 3) != 2 || !p03.x()) {
                    R5_2.b(UiUtils.stringResource(2131886714, p03), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p03, 0, 0, 131070);
                } else {
                    p03.K();
                }
                return z_2.a;
            case 2:
                b0.o_2 p04 = (b0.o_2) p0;
                if ((((Number) p1).intValue() & 3) != 2 || !p04.x()) {
                    R5_2.b(UiUtils.stringResource(2131886713, p04), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p04, 0, 0, 131070);
                } else {
                    p04.K();
                }
                return z_2.a;
            case 3:
                b0.o_2 p05 = (b0.o_2) p0;
                if ((((Number) p1).intValue() & 3) != 2 || !p05.x()) {
                    R5_2.b(UiUtils.stringResource(2131886715, p05), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p05, 0, 0, 131070);
                } else {
                    p05.K();
                }
                return z_2.a;
            case 4:
                b0.o_2 p06 = (b0.o_2) p0;
                if ((((Number) p1).intValue() & 3) != 2 || !p06.x()) {
                    R5_2.b(UiUtils.stringResource(2131886718, p06), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p06, 0, 0, 131070);
                } else {
                    p06.K();
                }
                return z_2.a;
            case 5:
                b0.o_2 p07 = (b0.o_2) p0;
                if ((((Number) p1).intValue() & 3) != 2 || !p07.x()) {
                    R5_2.b(UiUtils.stringResource(2131886719, p07), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p07, 0, 0, 131070);
                } else {
                    p07.K();
                }
                return z_2.a;
            case 6:
                b0.o_2 p08 = (b0.o_2) p0;
                if ((((Number) p1).intValue() & 3) != 2 || !p08.x()) {
                    R5_2.b(UiUtils.stringResource(2131886726, p08), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p08, 0, 0, 131070);
                } else {
                    p08.K();
                }
                return z_2.a;
            case 7:
                b0.o_2 p09 = (b0.o_2) p0;
                if ((((Number) p1).intValue() & 3) != 2 || !p09.x()) {
                    R5_2.b(UiUtils.stringResource(2131886710, p09), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p09, 0, 0, 131070);
                } else {
                    p09.K();
                }
                return z_2.a;
            case 8:
                b0.o_2 p010 = (b0.o_2) p0;
                if ((((Number) p1).intValue() & 3) != 2 || !p010.x()) {
                    R5_2.b(UiUtils.stringResource(2131886707, p010), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p010, 0, 0, 131070);
                } else {
                    p010.K();
                }
                return z_2.a;
            case 9:
                b0.o_2 p011 = (b0.o_2) p0;
                if ((((Number) p1).intValue() & 3) != 2 || !p011.x()) {
                    R5_2.b(UiUtils.stringResource(2131886732, p011), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p011, 0, 0, 131070);
                } else {
                    p011.K();
                }
                return z_2.a;
            case 10:
                b0.o_2 p012 = (b0.o_2) p0;
                if ((((Number) p1).intValue() & 3) != 2 || !p012.x()) {
                    R5_2.b(UiUtils.stringResource(2131886731, p012), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p012, 0, 0, 131070);
                } else {
                    p012.K();
                }
                return z_2.a;
            // Reached by TEXT_11 and by any kind not matched above.
            default:
                b0.o_2 p013 = (b0.o_2) p0;
                if ((((Number) p1).intValue() & 3) != 2 || !p013.x()) {
                    R5_2.b(UiUtils.stringResource(2131886730, p013), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p013, 0, 0, 131070);
                } else {
                    p013.K();
                }
                // Every branch returns the same z_2.a value whether it drew or called K().
                return z_2.a;
        }
    }
}
