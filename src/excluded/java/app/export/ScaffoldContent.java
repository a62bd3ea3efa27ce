/*
 * Composable content that renders the period label of a DateRangeLabel as text, taking the
 * composer and the changed bits as its two arguments. Both mode branches do the same work.
 */
package app.export;

import app.budget3.UiUtils;
import app.transactions.filter.DateRangeLabel;
import material.Text;

public final class ScaffoldContent implements functions.Function2 {
    public final int mode;
    public final DateRangeLabel content;

    public ScaffoldContent(DateRangeLabel content, int mode) {
        this.mode = mode;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (mode) {
            case 0: {
                runtime.Composer2 c = (runtime.Composer2) composer;
                // Skips only when the low two bits of changed equal 2 and the composer allows
                // skipping. For example, changed 2 gives 2 & 3 = 2 and may skip, while changed 3
                // gives 3 and renders.
                if ((((Number) changed).intValue() & 3) == 2 && c.getSkipping()) {
                    c.skipToGroupEnd();
                } else {
                    // The label is resolved through UiUtils.getPeriodLabel with the composer on
                    // every render that is not skipped.
                    Text.render(UiUtils.getPeriodLabel(this.content, c), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 131070);
                }
                return base.Unit.INSTANCE;
            }
            default: {
                runtime.Composer2 c = (runtime.Composer2) composer;
                if ((((Number) changed).intValue() & 3) == 2 && c.getSkipping()) {
                    c.skipToGroupEnd();
                } else {
                    Text.render(UiUtils.getPeriodLabel(this.content, c), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 131070);
                }
                return base.Unit.INSTANCE;
            }
        }
    }
}
