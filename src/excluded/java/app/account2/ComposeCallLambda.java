/*
 * Stores the arguments for the overflow count button and, when called with a composer, draws that
 * button through ComposeHelpers.OverflowCountButton and returns Unit.
 */
package app.account2;

import app.runtime.Composer2;
import app.runtime.ComposerKt;
import app.ui.compose.ComposeHelpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeCallLambda implements Function2 {
    public final int flags;
    public final boolean enabled;
    public final Function0 content;
    public final int changed;

    public ComposeCallLambda(int i, int i2, Function0 function0, boolean z) {
        this.flags = i;
        this.enabled = z;
        this.content = function0;
        this.changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer2 composer = (Composer2) obj;
        ((Integer) obj2).intValue();
        // The changed flags come from construction, not from the second argument; OR-ing in 1 sets
        // bit 0 before ComposerKt.updateChangedFlags adjusts them.
        int updateChangedFlags = ComposerKt.updateChangedFlags(changed | 1);
        int i = this.flags;
        boolean z = this.enabled;
        // The argument order differs from the field order: flags, then the adjusted changed value,
        // then content and composer, with enabled last.
        ComposeHelpers.OverflowCountButton(i, updateChangedFlags, content, composer, z);
        return Unit.INSTANCE;
    }
}
