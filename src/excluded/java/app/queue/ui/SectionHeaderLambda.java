/*
 * Passes the icon from MyIncomeComposablesKt.createDoneIcon() to A2_2.a with a tint chosen by
 * comparing the stored mode against the option the index selects. Index 0 stands for
 * QueueMode.UP_NEXT and any other index stands for QueueMode.MANUAL. Apart from that mode and its
 * group key, the two branches are identical.
 */
package app.queue.ui;

import A0.g_2;

import accounts.MyIncomeComposablesKt;

import app.settings.model.QueueMode;

import b0.o_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import Y.A2_2;
import Y.F0_2;
import Y.H0_2;

import app.colorspace.u_2;

public final class SectionHeaderLambda implements Function2 {

    /**
     * Selects the option: 0 gives the UP_NEXT branch and every other value gives the MANUAL
     * branch.
     */
    public final int index;
    /**
     * Compared by reference with the enum constant of the selected branch; a null mode matches
     * neither and gets u_2.g.
     */
    public final QueueMode mode;

    public SectionHeaderLambda(QueueMode mode, int index) {
        this.index = index;
        this.mode = mode;
    }

    @Override  // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changed) {
        switch (this.index) {
            case 0: {
                o_2 composer = (o_2) composerObject;
                if ((((Number) changed).intValue() & 3) == 2 && composer.x()) {
                    composer.K();
                } else {
                    g_2 icon = MyIncomeComposablesKt.createDoneIcon();
                    // The tint lookup sits between composer.Q with this branch's key and
                    // composer.p(false); the default branch uses the same bracket with a different
                    // key.
                    composer.Q(-1106196673);
                    // Highlighted only when this mode is the selected one.
                    long tint = mode == QueueMode.UP_NEXT ? ((F0_2) composer.k(H0_2.a)).s : u_2.g;
                    composer.p(false);
                    // Passes null where QueueLabelLambda passes a label text, with 0x30 and 4 as
                    // the last two arguments. For example, with mode MANUAL this branch uses
                    // u_2.g, while the default branch reads s from the F0_2 that
                    // composer.k(H0_2.a) returns.
                    A2_2.a(icon, null, null, tint, composer, 0x30, 4);
                }
                return Unit.INSTANCE;
            }
            default: {
                o_2 composer = (o_2) composerObject;
                if ((((Number) changed).intValue() & 3) == 2 && composer.x()) {
                    composer.K();
                } else {
                    g_2 icon = MyIncomeComposablesKt.createDoneIcon();
                    composer.Q(-1106173762);
                    long tint = mode == QueueMode.MANUAL ? ((F0_2) composer.k(H0_2.a)).s : u_2.g;
                    composer.p(false);
                    A2_2.a(icon, null, null, tint, composer, 0x30, 4);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
