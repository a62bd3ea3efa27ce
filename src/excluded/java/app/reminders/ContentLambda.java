/*
 * Supplies seven fixed composable content blocks, chosen by an integer kind. Each block either
 * emits one piece of UI or falls through to composer.K(). Kinds 0, 1, 3, 4, 5 and 6 pass a string
 * resource, read through da.b_2.k0 with the composer, into R5_2.b. Kind 2 builds a path-based
 * image once, keeps it in the static Ca.b_2.c, and hands it to A2_2.a. The instances hold no state
 * beyond their kind, so one shared instance per kind serves every call.
 */
package app.reminders;

import A0.K_2;
import A0.f_2;
import A0.g_2;
import A0.h_2;

import K6.z_2;

import X6.e_2;

import Y.A2_2;
import Y.F0_2;
import Y.H0_2;
import Y.R5_2;

import b0.o_2;

import app.colorspace.T;
import app.colorspace.u_2;

public final class ContentLambda implements e_2 {
    /**
     * NotificationLambdas wraps each of these shared instances, so the numbers given here must
     * stay in step with the cases of the switch in invoke.
     */
    public static final ContentLambda notGrantedTitle = new ContentLambda(0);
    public static final ContentLambda notificationsNotGranted = new ContentLambda(1);
    public static final ContentLambda notificationsActiveIcon = new ContentLambda(2);
    public static final ContentLambda notificationsEnabled = new ContentLambda(3);
    public static final ContentLambda notificationsTitle = new ContentLambda(4);
    public static final ContentLambda allowMissedAlarms = new ContentLambda(5);
    public static final ContentLambda allowPeriods = new ContentLambda(6);
    /**
     * Selects the switch branch in invoke: 0 to 5 have their own cases, and 6 or any other value
     * goes to the default branch.
     */
    public final int kind;

    public ContentLambda(int kind) {
        this.kind = kind;
    }

    // Each case skips recomposition when nothing changed and the composer allows skipping
    @Override
    public final Object invoke(Object composerObject, Object changed) {
        // Every branch returns this same value, so a caller gets nothing back beyond what the call
        // did to the composer.
        z_2 unit = z_2.a;
        switch (kind) {
            case 0: {
                o_2 composer = (o_2) composerObject;
                // Example of the bit test: changed = 6 gives 6 & 3 = 2, so the body is skipped
                // only if composer.x() is also true. changed = 0 or 1 gives a value other than 2,
                // so the text is emitted whatever composer.x() returns.
                if ((((Number) changed).intValue() & 3) != 2 || !composer.x()) {
                    // Only the text and the composer differ from the fixed nulls and zeros here,
                    // and the same argument list, including 131070, repeats in every text case.
                    R5_2.b(da.b_2.k0(R.string.not_granted_title, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.K();
                }
                return unit;
            }
            case 1: {
                o_2 composer = (o_2) composerObject;
                if ((((Number) changed).intValue() & 3) != 2 || !composer.x()) {
                    R5_2.b(da.b_2.k0(R.string.reminders_notifications_not_granted, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.K();
                }
                return unit;
            }
            case 2: {
                o_2 composer = (o_2) composerObject;
                if ((((Number) changed).intValue() & 3) != 2 || !composer.x()) {
                    // The icon is built once and cached
                    g_2 imageVector = Ca.b_2.c;
                    // Only the first call that finds the static field empty builds the image.
                    // Later calls, from any instance, go straight to A2_2.a with the stored
                    // object.
                    if (imageVector == null) {
                        f_2 builder = new f_2("Rounded.NotificationsActive", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int fillType = K_2.a;
                        T brushHolder = new T(u_2.b);
                        // The path is made of four subpaths, each opened by j and ended by c. The
                        // numbers must be kept exactly, since any change alters the drawn shape.
                        h_2 pathBuilder = new h_2();
                        pathBuilder.j(18.0f, 16.0f);
                        pathBuilder.n(-5.0f);
                        pathBuilder.e(0.0f, -3.07f, -1.64f, -5.64f, -4.5f, -6.32f);
                        pathBuilder.h(13.5f, 4.0f);
                        pathBuilder.e(0.0f, -0.83f, -0.68f, -1.5f, -1.51f, -1.5f);
                        pathBuilder.k(10.5f, 3.17f, 10.5f, 4.0f);
                        pathBuilder.n(0.68f);
                        pathBuilder.d(7.63f, 5.36f, 6.0f, 7.92f, 6.0f, 11.0f);
                        pathBuilder.n(5.0f);
                        pathBuilder.i(-1.3f, 1.29f);
                        pathBuilder.e(-0.63f, 0.63f, -0.19f, 1.71f, 0.7f, 1.71f);
                        pathBuilder.g(13.17f);
                        pathBuilder.e(0.89f, 0.0f, 1.34f, -1.08f, 0.71f, -1.71f);
                        pathBuilder.h(18.0f, 16.0f);
                        pathBuilder.c();
                        pathBuilder.j(11.99f, 22.0f);
                        pathBuilder.e(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                        pathBuilder.g(-4.0f);
                        pathBuilder.e(0.0f, 1.1f, 0.89f, 2.0f, 2.0f, 2.0f);
                        pathBuilder.c();
                        pathBuilder.j(6.77f, 4.73f);
                        pathBuilder.e(0.42f, -0.38f, 0.43f, -1.03f, 0.03f, -1.43f);
                        pathBuilder.e(-0.38f, -0.38f, -1.0f, -0.39f, -1.39f, -0.02f);
                        pathBuilder.d(3.7f, 4.84f, 2.52f, 6.96f, 2.14f, 9.34f);
                        pathBuilder.e(-0.09f, 0.61f, 0.38f, 1.16f, 1.0f, 1.16f);
                        pathBuilder.e(0.48f, 0.0f, 0.9f, -0.35f, 0.98f, -0.83f);
                        pathBuilder.e(0.3f, -1.94f, 1.26f, -3.67f, 2.65f, -4.94f);
                        pathBuilder.c();
                        pathBuilder.j(18.6f, 3.28f);
                        pathBuilder.e(-0.4f, -0.37f, -1.02f, -0.36f, -1.4f, 0.02f);
                        pathBuilder.e(-0.4f, 0.4f, -0.38f, 1.04f, 0.03f, 1.42f);
                        pathBuilder.e(1.38f, 1.27f, 2.35f, 3.0f, 2.65f, 4.94f);
                        pathBuilder.e(0.07f, 0.48f, 0.49f, 0.83f, 0.98f, 0.83f);
                        pathBuilder.e(0.61f, 0.0f, 1.09f, -0.55f, 0.99f, -1.16f);
                        pathBuilder.e(-0.38f, -2.37f, -1.55f, -4.48f, -3.25f, -6.05f);
                        pathBuilder.c();
                        // Hands the collected path data and brushHolder to f_2.a for this builder,
                        // before b() turns the builder into the value that is cached next.
                        f_2.a(builder, pathBuilder.a, brushHolder);
                        imageVector = builder.b();
                        Ca.b_2.c = imageVector;
                    }
                    // The fourth argument is read from the composer at every call, through H0_2.a
                    // and field q of the F0_2 it returns, so it can differ between calls while the
                    // image itself stays cached.
                    A2_2.a(imageVector, null, null, ((F0_2) composer.k(H0_2.a)).q, composer, 48, 4);
                } else {
                    composer.K();
                }
                return unit;
            }
            case 3: {
                o_2 composer = (o_2) composerObject;
                if ((((Number) changed).intValue() & 3) != 2 || !composer.x()) {
                    R5_2.b(da.b_2.k0(R.string.not_notifications_enabled, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.K();
                }
                return unit;
            }
            case 4: {
                o_2 composer = (o_2) composerObject;
                if ((((Number) changed).intValue() & 3) != 2 || !composer.x()) {
                    R5_2.b(da.b_2.k0(R.string.notifications, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.K();
                }
                return unit;
            }
            case 5: {
                o_2 composer = (o_2) composerObject;
                if ((((Number) changed).intValue() & 3) != 2 || !composer.x()) {
                    R5_2.b(da.b_2.k0(R.string.not_allow_missed_alarms_android_12, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.K();
                }
                return unit;
            }
            // Reached for kind 6, which the allowPeriods instance uses, and also for any kind
            // outside 0 to 6.
            default: {
                o_2 composer = (o_2) composerObject;
                if ((((Number) changed).intValue() & 3) != 2 || !composer.x()) {
                    R5_2.b(da.b_2.k0(R.string.not_allow_periods_android_12, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.K();
                }
                return unit;
            }
        }
    }
}
