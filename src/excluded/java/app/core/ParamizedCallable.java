/*
 * Adapts two different row composables to one two-argument callback. Each constructor fixes kind:
 * the AppStartDestination constructor sets 0, which calls ExportScreens.startDestinationItem, and
 * the n0.q_2 constructor sets 1, which calls ComposeScreensKt.toggleRow. The captured selected,
 * padding, add and changed values are passed through unchanged on every invocation.
 */
package app.core;

import K6.z_2;

import app.accounts.form.ComposeScreensKt;
import app.settings.model.AppStartDestination;
import app.ui.export.ExportScreens;

public final class ParamizedCallable implements X6.e_2 {
    public final int changed;
    public final X6.a_2 add;
    public final boolean padding;
    /**
     * Shared slot whose real type depends on kind. It holds an AppStartDestination when kind is 0
     * and an n0.q_2 otherwise, and invoke casts it back to match.
     */
    public final Object rowColors;
    public final boolean selected;
    public final int kind;

    public ParamizedCallable(boolean selected, boolean padding, AppStartDestination startDestination, X6.a_2 add, int changed) {
        this.kind = 0;
        this.selected = selected;
        this.padding = padding;
        this.rowColors = startDestination;
        this.add = add;
        this.changed = changed;
    }

    public ParamizedCallable(n0.q_2 rowColors, boolean selected, boolean padding, X6.a_2 add, int changed) {
        this.kind = 1;
        this.rowColors = rowColors;
        this.selected = selected;
        this.padding = padding;
        this.add = add;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                b0.o_2 p02 = (b0.o_2) p0;
                ((Number) p1).intValue();
                // Sets the lowest bit of changed before passing it through b0.d_2.a0. For example,
                // changed 6 becomes 7, and a value that already has bit 0 set stays the same.
                ExportScreens.startDestinationItem(this.selected, this.padding, (AppStartDestination) this.rowColors, this.add, p02, b0.d_2.a0(this.changed | 1));
                return z_2.a;
            // Every kind other than 0 takes this path, so rowColors must be an n0.q_2 or the cast
            // throws ClassCastException.
            default:
                b0.o_2 p03 = (b0.o_2) p0;
                ((Number) p1).intValue();
                ComposeScreensKt.toggleRow((n0.q_2) this.rowColors, this.selected, this.padding, this.add, p03, b0.d_2.a0(this.changed | 1));
                return z_2.a;
        }
    }
}
