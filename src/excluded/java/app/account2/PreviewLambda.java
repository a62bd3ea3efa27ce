/*
 * Draws one of two preview contents, chosen by the kind set at construction. Kind 0 draws the
 * favorite icon inside a small-shaped surface colored from the current color scheme; any other
 * kind draws a chip. Each branch skips drawing and jumps to the group end only when the low two
 * bits of the changed argument equal 2 and the composer reports that it can skip.
 */
package app.account2;

import androidx.compose.foundation.layout.a_2;

import app.budget.ui2.BudgetComposablesKt;
import app.ui.icons.IconButtonsKt;
import app.material.ChipComponent;
import app.material.ColorScheme;
import app.material.LocalColorScheme;
import app.modifier.Modifier;
import app.modifier.ModifierCompanion;
import app.runtime.Composer2;
import app.runtime.CompositionLocalKey;
import app.shape.Shape;
import app.shape.ShapeDefaults;
import app.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PreviewLambda implements Function2 {
    /**
     * Kind 0 selects the icon surface preview.
     */
    public static final PreviewLambda PREVIEW_ONE = new PreviewLambda(0);
    /**
     * Kind 1, like any value other than 0, selects the chip preview.
     */
    public static final PreviewLambda PREVIEW_TWO = new PreviewLambda(1);
    public final int kind;

    public PreviewLambda(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                Composer2 composer2 = (Composer2) obj;
                int i = ((Number) obj2).intValue();
                // For example, a changed value of 6 has low bits 2, so the body is skipped if the
                // composer allows it, while 7 has low bits 3, so the body always runs.
                if ((i & 3) != 2 || !composer2.skipping()) {
                    Modifier instance = a_2.k(ModifierCompanion.instance, (float) 1.5);
                    ImageVector favoriteIcon = BudgetComposablesKt.favoriteIcon();
                    Shape small = ShapeDefaults.small;
                    CompositionLocalKey localColorScheme = LocalColorScheme.key;
                    // The color scheme is read twice from the same key: the background supplies
                    // the surface color, and the content field supplies the icon color.
                    ColorScheme colorScheme = (ColorScheme) composer2.consume(localColorScheme);
                    long backgroundColor = colorScheme.background;
                    ColorScheme contentScheme = (ColorScheme) composer2.consume(localColorScheme);
                    long contentColor = contentScheme.content;
                    // The icon color goes before 0.65f and the shape, and the background color
                    // goes after the shape; 3078 and 0 are passed as given.
                    IconButtonsKt.ImageVectorSurface(instance, favoriteIcon, contentColor, 0.65f, small, backgroundColor, composer2, 3078, 0);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer2 composer = (Composer2) obj;
                int changed = ((Number) obj2).intValue();
                if ((changed & 3) != 2 || !composer.skipping()) {
                    // The chip gets true as its first argument, null for its object slots, and 54
                    // and 60 as given.
                    ChipComponent.Chip(true, null, false, null, null, composer, 54, 60);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
