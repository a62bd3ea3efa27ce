/*
 * Draws one part of an IconTextSpec as a two-argument callback. The kind fixed at construction
 * picks the part: 0 draws spec.icon through A2_2.a, and any other kind draws the localized
 * spec.text through R5_2.b. Both branches either draw or call K() on the first argument, and both
 * return z_2.a.
 */
package app.core;

import K6.z_2;

import Y.A2_2;
import Y.R5_2;

import app.budget3.UiUtils;

public final class AppScaffoldContent implements X6.e_2 {
    public final int kind;
    public final IconTextSpec spec;

    public AppScaffoldContent(IconTextSpec content, int kind) {
        this.kind = kind;
        this.spec = content;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                b0.o_2 p02 = (b0.o_2) p0;
                // Draws unless the low two bits of the second argument equal 2 and p02.x() returns
                // true, in which case it calls K() instead. For example, flags 6 (binary 110) have
                // low bits 2, so the x() result decides, while flags 3 always draw.
                if ((((Number) p1).intValue() & 3) != 2 || !p02.x()) {
                    A2_2.a(this.spec.icon, null, null, 0L, p02, 48, 12);
                } else {
                    p02.K();
                }
                return z_2.a;
            // Covers kind 1 and every other non-zero kind, so an unexpected kind still renders the
            // text.
            default:
                b0.o_2 p03 = (b0.o_2) p0;
                if ((((Number) p1).intValue() & 3) != 2 || !p03.x()) {
                    R5_2.b(UiUtils.stringResource(this.spec.text, p03), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, null, p03, 0, 3120, 120830);
                } else {
                    p03.K();
                }
                return z_2.a;
        }
    }
}
