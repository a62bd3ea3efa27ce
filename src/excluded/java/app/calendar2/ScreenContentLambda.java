/*
 * Supplies seven small pieces of composable content, picked by the index each singleton carries.
 * Index 1 passes a resource string to R5_2.b. Every other index passes an ImageVector to A2_2.a,
 * together with a resource string or, for index 2, null. Indexes 2 to 6 also pass the s field of
 * the F0_2 that composer.consume reads from H0_2.a. Each branch first checks the changed mask and,
 * if it allows, skips to the group end instead of emitting anything.
 */
package app.calendar2;

import Y.A2_2;
import Y.F0_2;
import Y.H0_2;
import Y.R5_2;

import Z4.u0_2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;

import app.accounts.form.ComposeScreensKt;
import app.budget3.UiUtils;
import app.queue.ui.ScreenSupport;
import app.reminders.ComposableScreensKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda implements Function2 {
    /**
     * There is one shared instance for each index from 0 to 6. Index 6, like any value not matched
     * by a case, takes the default branch, which builds the cached event-repeat vector.
     */
    public static final ScreenContentLambda slotZero = new ScreenContentLambda(0);
    public static final ScreenContentLambda slotOne = new ScreenContentLambda(1);
    public static final ScreenContentLambda slotTwo = new ScreenContentLambda(2);
    public static final ScreenContentLambda slotThree = new ScreenContentLambda(3);
    public static final ScreenContentLambda slotFour = new ScreenContentLambda(4);
    public static final ScreenContentLambda slotFive = new ScreenContentLambda(5);
    public static final ScreenContentLambda slotSix = new ScreenContentLambda(6);

    public final int index;

    public ScreenContentLambda(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        switch (this.index) {
            case 0:
                // obj2 is the changed mask. Content is emitted unless its low two bits equal 2 and
                // the composer reports it is skipping, in which case the group is skipped. For
                // example, a mask of 6 gives 6 & 3 = 2 and can skip, while a mask of 1 gives 1 and
                // always emits.
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // The string is looked up through the composer on each call that is not
                    // skipped.
                    A2_2.a(ScreenSupport.getRoundedAddIcon(), UiUtils.getStringResource(2131886782, composer), null, 0L, composer, 0, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            case 1:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // Only the resource string carries a value. The sixteen arguments that follow
                    // it are null, zero or false, and they come before the composer and the three
                    // trailing masks.
                    R5_2.b(UiUtils.getStringResource(2131886332, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            case 2:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // This is the only icon branch that passes null in place of a resource string.
                    // The value read through composer.consume comes from the nearest provider of
                    // H0_2.a, so it follows whatever that provider supplies.
                    A2_2.a(ComposeScreensKt.getSearchIcon(), null, null, ((F0_2) composer.consume(H0_2.a)).s, composer, 48, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            case 3:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    final ImageVector rounded_close_icon = ComposableScreensKt.getRoundedCloseIcon();
                    // Index 3 uses the same close icon as indexes 4 and 5 but a different resource
                    // string.
                    A2_2.a(rounded_close_icon, UiUtils.getStringResource(2131886266, composer), null, ((F0_2) composer.consume(H0_2.a)).s, composer, 0, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            case 4:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // Indexes 4 and 5 run identical code, so editing one without the other makes
                    // the two slots differ.
                    A2_2.a(ComposableScreensKt.getRoundedCloseIcon(), UiUtils.getStringResource(2131886254, composer), null, ((F0_2) composer.consume(H0_2.a)).s, composer, 0, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            case 5:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    A2_2.a(ComposableScreensKt.getRoundedCloseIcon(), UiUtils.getStringResource(2131886254, composer), null, ((F0_2) composer.consume(H0_2.a)).s, composer, 0, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            default:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // u0_2.b acts as a static cache. The first pass through this branch builds the
                    // vector and stores it there, and later passes reuse the stored value.
                    ImageVector rounded_event_repeat = u0_2.b;
                    // Builds the "Rounded.EventRepeat" icon once and caches it
                    if (rounded_event_repeat == null) {
                        // Every absolute coordinate in the path below lies between 0 and 24,
                        // matching the four 24.0F values passed here.
                        A0.f_2 builder = new A0.f_2("Rounded.EventRepeat", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int fillType = A0.K_2.a;
                        app.colorspace.T brush = new app.colorspace.T(u0.u_2.b);
                        PathBuilder path = new PathBuilder();
                        // The first subpath, traced from (21, 12), outlines a frame from x 3 to 21
                        // and y 2 to 22. It has raised tabs around x 7 and x 17 and an inner line
                        // at y 10, and it leaves open the region right of x 12 and below y 12.
                        path.moveTo(21.0F, 12.0F);
                        path.verticalLineTo(6.0F);
                        path.curveToRelative(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
                        path.horizontalLineToRelative(-1.0F);
                        path.verticalLineTo(3.0F);
                        path.curveToRelative(0.0F, -0.55F, -0.45F, -1.0F, -1.0F, -1.0F);
                        path.reflectiveCurveToRelative(-1.0F, 0.45F, -1.0F, 1.0F);
                        path.verticalLineToRelative(1.0F);
                        path.horizontalLineTo(8.0F);
                        path.verticalLineTo(3.0F);
                        path.curveToRelative(0.0F, -0.55F, -0.45F, -1.0F, -1.0F, -1.0F);
                        path.reflectiveCurveTo(6.0F, 2.45F, 6.0F, 3.0F);
                        path.verticalLineToRelative(1.0F);
                        path.horizontalLineTo(5.0F);
                        path.curveTo(3.9F, 4.0F, 3.0F, 4.9F, 3.0F, 6.0F);
                        path.verticalLineToRelative(14.0F);
                        path.curveToRelative(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                        path.horizontalLineToRelative(7.0F);
                        path.verticalLineToRelative(-2.0F);
                        path.horizontalLineTo(5.0F);
                        path.verticalLineTo(10.0F);
                        path.horizontalLineToRelative(14.0F);
                        path.verticalLineToRelative(2.0F);
                        path.horizontalLineTo(21.0F);
                        path.close();
                        // The second subpath, from (15.13, 20), draws a partial ring between
                        // radius 3.5 and radius 5 around (19, 19), which sits inside that open
                        // region. It joins a short bent stroke between x 14 and 17.25 near y 14 to
                        // 18.
                        path.moveTo(15.13F, 20.0F);
                        path.curveToRelative(-0.55F, 0.0F, -0.91F, 0.56F, -0.68F, 1.06F);
                        path.curveTo(15.23F, 22.79F, 16.97F, 24.0F, 19.0F, 24.0F);
                        path.curveToRelative(2.76F, 0.0F, 5.0F, -2.24F, 5.0F, -5.0F);
                        path.reflectiveCurveToRelative(-2.24F, -5.0F, -5.0F, -5.0F);
                        path.curveToRelative(-1.36F, 0.0F, -2.6F, 0.55F, -3.5F, 1.43F);
                        path.lineToRelative(0.0F, -0.68F);
                        path.curveToRelative(0.0F, -0.41F, -0.34F, -0.75F, -0.75F, -0.75F);
                        path.horizontalLineToRelative(0.0F);
                        path.curveTo(14.34F, 14.0F, 14.0F, 14.34F, 14.0F, 14.75F);
                        path.verticalLineTo(17.0F);
                        path.curveToRelative(0.0F, 0.55F, 0.45F, 1.0F, 1.0F, 1.0F);
                        path.horizontalLineToRelative(2.25F);
                        path.curveToRelative(0.41F, 0.0F, 0.75F, -0.34F, 0.75F, -0.75F);
                        path.verticalLineToRelative(0.0F);
                        path.curveToRelative(0.0F, -0.41F, -0.34F, -0.75F, -0.75F, -0.75F);
                        path.lineToRelative(-0.7F, 0.0F);
                        path.curveToRelative(0.63F, -0.62F, 1.5F, -1.0F, 2.45F, -1.0F);
                        path.curveToRelative(1.93F, 0.0F, 3.5F, 1.57F, 3.5F, 3.5F);
                        path.reflectiveCurveToRelative(-1.57F, 3.5F, -3.5F, 3.5F);
                        path.curveToRelative(-1.42F, 0.0F, -2.64F, -0.85F, -3.19F, -2.06F);
                        path.curveTo(15.69F, 20.17F, 15.42F, 20.0F, 15.13F, 20.0F);
                        path.close();
                        // The path nodes are added with the brush before builder.b() produces the
                        // vector that is cached and then used.
                        A0.f_2.a(builder, path.getNodes(), brush);
                        rounded_event_repeat = u0_2.b = builder.b();
                    }
                    // Every call after the first reaches this point directly with the cached
                    // vector.
                    A2_2.a(rounded_event_repeat, UiUtils.getStringResource(2131886326, composer), null, ((F0_2) composer.consume(H0_2.a)).s, composer, 0, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
