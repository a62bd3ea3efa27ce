/*
 * Replays a FormField call with the same arguments whenever it is invoked with a Composer. Every
 * parameter is captured once, at construction.
 */
package app.ui.form;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import formfield.FormFieldKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import ui.Modifier;

public final class ParamForwardLambda implements Function2 {
    public final Modifier modifier;
    public final String title;
    public final boolean enabled;
    public final String subtitle;
    public final Function2 leadingContent;
    public final Function2 trailingContent;
    public final boolean selected;
    public final Function0 onClick;
    /**
     * changed and defaults are the bit masks from the original call. defaults is passed on as it
     * is, so the replay sees the same defaulted parameters as the first call.
     */
    public final int changed;
    public final int defaults;

    public ParamForwardLambda(Modifier modifier, String title, boolean enabled, String subtitle, Function2 leadingContent,
            Function2 trailingContent, boolean selected, Function0 onClick, int changed, int defaults) {
        this.modifier = modifier;
        this.title = title;
        this.enabled = enabled;
        this.subtitle = subtitle;
        this.leadingContent = leadingContent;
        this.trailingContent = trailingContent;
        this.selected = selected;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // The second argument is ignored; the Composer is all the replay needs.
        Composer composer = (Composer) first;
        // Bit 0 is set on the saved change mask before updateChangedFlags adjusts it; for example,
        // a mask of 6 becomes 7 before that step.
        int a02 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        FormFieldKt.FormField(modifier, title, enabled, subtitle, leadingContent, trailingContent, selected, onClick,
                composer, a02, defaults);
        return Unit.INSTANCE;
    }
}
