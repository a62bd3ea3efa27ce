/*
 * Provides three stateless two-argument callbacks, shared as the FIRST, SECOND and THIRD
 * instances, and each one draws one icon through Y.A2_2.a. Each branch casts its first argument to
 * b0.o_2 and tests its second argument. When the low two bits equal 2 and x() returns true, the
 * branch calls K() instead of drawing. Variants 0 and 1 draw at size 14 with the q color read
 * through H0_2.a, and variant 1 uses a vector it builds on first use. Variant 2 draws at size 21
 * with the s color and a string resource.
 */
package app.items;

import K2.K_2;

import K6.Unit;

import X6.Function2;

import Y.A2_2;
import Y.F0_2;
import Y.H0_2;

import androidx.compose.foundation.layout.c_2;

import app.budget3.UiUtils;

import n0.Modifier;

import app.colorspace.T;

public final class IconLambda implements Function2 {
    public static final IconLambda FIRST = new IconLambda(0);
    public static final IconLambda SECOND = new IconLambda(1);
    public static final IconLambda THIRD = new IconLambda(2);
    /**
     * Selects the icon branch; any value other than 0 or 1 takes the default branch.
     */
    public final int variant;

    public IconLambda(int i) {
        this.variant = i;
    }

    @Override // X6.Function2
    public final Object invoke(Object obj, Object obj2) {
        A0.g_2 imageVector;
        Unit unit = Unit.INSTANCE;
        n0.n_2 modifierCompanion = n0.n_2.a;
        switch (this.variant) {
            case 0:
                b0.o_2 iconComposer = (b0.o_2) obj;
                // A second argument of 6 gives 6 & 3 = 2, so drawing is skipped only if x() is
                // also true. A value of 7 gives 3, so the icon is always drawn.
                if ((((Number) obj2).intValue() & 3) == 2 && iconComposer.x()) {
                    iconComposer.K();
                } else {
                    A2_2.a(U9.a_2.u(), null, c_2.o(modifierCompanion, 14), ((F0_2) iconComposer.k(H0_2.a)).q, iconComposer, 432, 0);
                }
                return unit;
            case 1:
                b0.o_2 repeatComposer = (b0.o_2) obj;
                // This is the same test written as its negation, so the drawing path comes first
                // in this branch.
                if ((((Number) obj2).intValue() & 3) != 2 || !repeatComposer.x()) {
                    long iconTint = ((F0_2) repeatComposer.k(H0_2.a)).q;
                    Modifier modifierSize = c_2.o(modifierCompanion, 14);
                    // The "Rounded.Repeat" vector is built once and cached
                    A0.g_2 cachedVector = K_2.b;
                    // When K_2.b is null, the path is built, stored in the static K_2.b and used.
                    // Later calls from any instance reuse the stored object, so an edit to the
                    // path below takes effect only while K_2.b is still unset.
                    if (cachedVector != null) {
                        imageVector = cachedVector;
                    } else {
                        // The same value 24 fills all four size arguments of the builder.
                        float size = 24;
                        A0.f_2 vectorBuilder = new A0.f_2("Rounded.Repeat", size, size, size, size, 0L, 0, false, 96);
                        int vectorDefault = A0.K_2.a;
                        T solidColor = new T(u0.u_2.b);
                        A0.h_2 pathBuilder = new A0.h_2();
                        pathBuilder.j(7.0f, 7.0f);
                        pathBuilder.g(10.0f);
                        pathBuilder.n(1.79f);
                        pathBuilder.e(0.0f, 0.45f, 0.54f, 0.67f, 0.85f, 0.35f);
                        pathBuilder.i(2.79f, -2.79f);
                        pathBuilder.e(0.2f, -0.2f, 0.2f, -0.51f, 0.0f, -0.71f);
                        pathBuilder.i(-2.79f, -2.79f);
                        pathBuilder.e(-0.31f, -0.31f, -0.85f, -0.09f, -0.85f, 0.36f);
                        pathBuilder.h(17.0f, 5.0f);
                        pathBuilder.h(6.0f, 5.0f);
                        pathBuilder.e(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f);
                        pathBuilder.n(4.0f);
                        pathBuilder.e(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f);
                        pathBuilder.l(1.0f, -0.45f, 1.0f, -1.0f);
                        pathBuilder.h(7.0f, 7.0f);
                        pathBuilder.c();
                        pathBuilder.j(17.0f, 17.0f);
                        pathBuilder.h(7.0f, 17.0f);
                        pathBuilder.n(-1.79f);
                        pathBuilder.e(0.0f, -0.45f, -0.54f, -0.67f, -0.85f, -0.35f);
                        pathBuilder.i(-2.79f, 2.79f);
                        pathBuilder.e(-0.2f, 0.2f, -0.2f, 0.51f, 0.0f, 0.71f);
                        pathBuilder.i(2.79f, 2.79f);
                        pathBuilder.e(0.31f, 0.31f, 0.85f, 0.09f, 0.85f, -0.36f);
                        pathBuilder.h(7.0f, 19.0f);
                        pathBuilder.g(11.0f);
                        pathBuilder.e(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
                        pathBuilder.n(-4.0f);
                        pathBuilder.e(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f);
                        pathBuilder.l(-1.0f, 0.45f, -1.0f, 1.0f);
                        pathBuilder.n(3.0f);
                        pathBuilder.c();
                        // The finished path is added to the builder together with the T value made
                        // from u0.u_2.b, and only then does b() produce the vector that is cached.
                        A0.f_2.a(vectorBuilder, pathBuilder.a, solidColor);
                        A0.g_2 builtVector = vectorBuilder.b();
                        K_2.b = builtVector;
                        imageVector = builtVector;
                    }
                    A2_2.a(imageVector, (String) null, modifierSize, iconTint, repeatComposer, 432, 0);
                } else {
                    repeatComposer.K();
                }
                return unit;
            default:
                b0.o_2 labelComposer = (b0.o_2) obj;
                int changed = ((Number) obj2).intValue();
                // Returns early after K(), so nothing below reads the color or the string
                // resource.
                if ((changed & 3) == 2 && labelComposer.x()) {
                    labelComposer.K();
                    return unit;
                }
                Modifier iconModifier = c_2.o(modifierCompanion, 21);
                A0.g_2 defaultIcon = Y2.a_2.B();
                F0_2 colorScheme = (F0_2) labelComposer.k(H0_2.a);
                // Unlike variants 0 and 1, this passes the localized preferences_holiday_enabled
                // string where they pass null, and it uses the color field s instead of q.
                A2_2.a(defaultIcon, UiUtils.getStringResource(R.string.preferences_holiday_enabled, labelComposer), iconModifier, colorScheme.s, labelComposer, 384, 0);
                return unit;
        }
    }
}
