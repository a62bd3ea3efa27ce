/*
 * Draws one of five icons, chosen by variant, each with a content description from a string
 * resource. There are five static constants, one per variant, which are shared rather than created
 * per call. Variant 0 builds its back-arrow vector by hand on first use and caches it, while the
 * others take ready-made icons from their own sources. Every branch returns Unit.
 */
package app.ui.form;

import androidx.compose.runtime.Composer;

import app.colorspace.BrushHolder;
import app.colorspace.ColorValues;

import icons.IconCache;
import icons.action.ActionIcons;
import icons.fallback.FallbackIcons;
import icons.subtitle.SubtitleIcons;
import icons.title.TitleIcons;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import material.Icon;

import resources.StringResources;

import vector.ImageVector;
import vector.ImageVectorBuilder;
import vector.PathBuilder;
import vector.VectorDefaults;

public final class ScreenContentLambda implements Function2 {
    public static final ScreenContentLambda BACK_ICON = new ScreenContentLambda(0);
    public static final ScreenContentLambda TITLE = new ScreenContentLambda(1);
    public static final ScreenContentLambda SUBTITLE = new ScreenContentLambda(2);
    public static final ScreenContentLambda ACTION = new ScreenContentLambda(3);
    public static final ScreenContentLambda FALLBACK = new ScreenContentLambda(4);
    /**
     * Selects the branch in invoke. Values 0 to 3 have their own cases, and any other value, 4
     * included, falls through to the default branch.
     */
    public final int variant;

    public ScreenContentLambda(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Unit unit = Unit.INSTANCE;
        // Each variant skips its content when the composer reports nothing changed.
        switch (variant) {
            case 0:
                {
                    Composer composer = (Composer) first;
                    // The low two bits of the change mask decide the outcome. For example, 2 or 6
                    // gives 2 and allows a skip when the composer is skipping, while 0, 1 or 3
                    // always draws.
                    if ((((Number) second).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        ImageVector arrowBack = IconCache.arrowBack;
                        // The arrow is built only when the cache is empty, so later calls reuse
                        // the stored ImageVector.
                        if (arrowBack == null) {
                            // The four 24 values set the drawing's dimensions, and every path
                            // coordinate below falls within the 0 to 24 range.
                            ImageVectorBuilder builder = new ImageVectorBuilder("AutoMirrored.Rounded.ArrowBack", 24.0F,
                                    24.0F, 24.0F, 24.0F, 0L, 0, true, 96);
                            int fillType = VectorDefaults.defaultFillType;
                            BrushHolder fill = new BrushHolder(ColorValues.black);
                            PathBuilder path = new PathBuilder();
                            // Outlines a left-pointing arrow. The shaft spans y 11 to 13, running
                            // from x 19 back to 7.83, and the head's rounded tip sits near x 4.71.
                            // The last two curves round the shaft's right end out to x 20 before
                            // close joins back to (19, 11).
                            path.moveTo(19.0F, 11.0F);
                            path.horizontalLineTo(7.83F);
                            path.lineToRelative(4.88F, -4.88F);
                            path.curveToRelative(0.39F, -0.39F, 0.39F, -1.03F, 0.0F, -1.42F);
                            path.curveToRelative(-0.39F, -0.39F, -1.02F, -0.39F, -1.41F, 0.0F);
                            path.lineToRelative(-6.59F, 6.59F);
                            path.curveToRelative(-0.39F, 0.39F, -0.39F, 1.02F, 0.0F, 1.41F);
                            path.lineToRelative(6.59F, 6.59F);
                            path.curveToRelative(0.39F, 0.39F, 1.02F, 0.39F, 1.41F, 0.0F);
                            path.curveToRelative(0.39F, -0.39F, 0.39F, -1.02F, 0.0F, -1.41F);
                            path.lineTo(7.83F, 13.0F);
                            path.horizontalLineTo(19.0F);
                            path.curveToRelative(0.55F, 0.0F, 1.0F, -0.45F, 1.0F, -1.0F);
                            path.reflectiveCurveToRelative(-0.45F, -1.0F, -1.0F, -1.0F);
                            path.close();
                            // The path is added with a solid black fill, and the built vector is
                            // stored in the shared cache.
                            ImageVectorBuilder.addPath(builder, path.nodes, fill);
                            arrowBack = builder.build();
                            IconCache.arrowBack = arrowBack;
                        }
                        // The content description is resolved through the composer on every draw,
                        // even when the vector comes from the cache.
                        Icon.draw(arrowBack, StringResources.stringResource(2131886241, composer), null, 0L, composer, 0, 12);
                    }
                    return unit;
                }
            case 1:
                {
                    Composer composer = (Composer) first;
                    if ((((Number) second).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // Variants 1 to 4 skip the building step and draw icons taken from their
                        // own icon sources.
                        Icon.draw(TitleIcons.icon(), StringResources.stringResource(2131886255, composer), null, 0L, composer, 0, 12);
                    }
                    return unit;
                }
            case 2:
                {
                    Composer composer = (Composer) first;
                    if ((((Number) second).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        Icon.draw(SubtitleIcons.icon(), StringResources.stringResource(2131886331, composer), null, 0L, composer, 0, 12);
                    }
                    return unit;
                }
            case 3:
                {
                    Composer composer = (Composer) first;
                    if ((((Number) second).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        Icon.draw(ActionIcons.icon(), StringResources.stringResource(2131886270, composer), null, 0L, composer, 0, 12);
                    }
                    return unit;
                }
            // Reached by variant 4 and by any value outside 0 to 3, so an unexpected variant draws
            // the fallback icon instead of failing.
            default:
                {
                    Composer composer = (Composer) first;
                    if ((((Number) second).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        Icon.draw(FallbackIcons.icon(), StringResources.stringResource(2131886266, composer), null, 0L, composer, 0, 12);
                    }
                    return unit;
                }
        }
    }
}
