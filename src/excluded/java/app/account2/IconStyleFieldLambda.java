/*
 * Captures every argument of an icon style field so the field can be drawn again later. When
 * invoked with a composer, it forwards all of them, together with that composer, to
 * IconStyleComposables.IconStyleField. The second invoke argument must be an Integer, but its
 * value is not used.
 */
package app.account2;

import app.iconstyle.IconStyleComposables;
import app.modifier.Modifier;
import app.runtime.Composer2;
import app.runtime.ComposerKt;
import app.style.IconStyle;
import app.ui.layout.PaddingValues;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class IconStyleFieldLambda implements Function2 {
    public final Modifier modifier;
    public final PaddingValues padding;
    public final IconStyle style;
    public final String label;
    public final boolean showLabel;
    public final boolean enabled;
    public final boolean showIcon;
    public final Function2 trailingContent;
    public final Function0 onClick;
    /**
     * Holds the change bits from construction; invoke sets bit 0 on them before
     * ComposerKt.updateChangedFlags runs.
     */
    public final int changed;
    /**
     * Holds the defaults mask, which is passed through unchanged as the last argument of
     * IconStyleField.
     */
    public final int defaultsChanged;

    public IconStyleFieldLambda(Modifier modifier, PaddingValues padding,
                                IconStyle style, String label, boolean showLabel,
                                boolean enabled, boolean showIcon,
                                Function2 trailingContent, Function0 onClick,
                                int changed, int defaultsChanged) {
        this.modifier = modifier;
        this.padding = padding;
        this.style = style;
        this.label = label;
        this.showLabel = showLabel;
        this.enabled = enabled;
        this.showIcon = showIcon;
        this.trailingContent = trailingContent;
        this.onClick = onClick;
        this.changed = changed;
        this.defaultsChanged = defaultsChanged;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer2 composer = (Composer2) obj;
        ((Integer) obj2).getClass();
        // For example, a stored changed value of 8 becomes 9 before the update call; an odd value
        // such as 9 is left at 9.
        int updateChangedFlags = ComposerKt.updateChangedFlags(changed | 1);
        Function0 function0 = this.onClick;
        int i = this.defaultsChanged;
        // onClick comes after trailingContent and just before the composer, matching the field
        // order rather than the constructor's grouping.
        IconStyleComposables.IconStyleField(modifier, padding, style, label, showLabel,
                enabled, showIcon, trailingContent, function0, composer, updateChangedFlags, i);
        return Unit.INSTANCE;
    }
}
