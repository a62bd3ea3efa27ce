/*
 * Two-argument callback that holds one no-argument action and draws one of twelve screen pieces,
 * chosen by classId. Eight branches (0 to 4, 6, 7 and 10) pass the action straight to W2_2.j
 * together with a different singleton's content field. Branches 5 and 9 and the default wrap the
 * action in a ClickAction obtained through the composer's G and a0 calls. Branch 8 makes the
 * action the click argument of a modifier for a close icon. Every branch returns K6.z_2.a.
 */
package app.content;

import Y.A2_2;
import Y.W2_2;
import Y.c4_2;

import util.AppUtils;

import b0.o_2;

import app.budget3.ClickAction;
import app.budget3.UiUtils;

import app.reminders.ComposableScreensKt;

import app.notes.ui.PairLambdaHolderF;
import app.notes.ui.TripleLambdaHolder;

import X6.a_2;
import X6.e_2;

import app.menu.MenuContentSingletons;

public final class ScreenContent implements e_2 {
    /**
     * Selects the branch. Values 0 to 10 each have a case, and any other value takes the default,
     * which draws actionIconOne like case 5 but with ClickAction tag 21.
     */
    public final int classId;
    /**
     * The single action that every branch uses, either directly or wrapped in a ClickAction.
     */
    public final a_2 content;

    /**
     * Takes the action first and classId second.
     */
    public ScreenContent(a_2 function0, int i) {
        this.classId = i;
        this.content = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o_2 composer;
        // Each branch skips its content when the composer reports nothing changed.
        switch (this.classId) {
            case 0:
                composer = (o_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.x()) {
                    // Across the W2_2.j branches, only the trailing content argument differs. The
                    // action is always passed first, and the remaining slots keep the same values.
                    W2_2.j(this.content, null, false, null, null, null, null, null, null, AdvanceContinuation.content, composer, 805306368, 510);
                } else {
                    composer.K();
                }
                return K6.z_2.a;
            case 1:
                composer = (o_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.x()) {
                    W2_2.j(this.content, null, false, null, null, null, null, null, null, IconContentSingletons.content, composer, 805306368, 510);
                } else {
                    composer.K();
                }
                return K6.z_2.a;
            case 2:
                composer = (o_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.x()) {
                    W2_2.j(this.content, null, false, null, null, null, null, null, null, ButtonContentSingletons.content, composer, 805306368, 510);
                } else {
                    composer.K();
                }
                return K6.z_2.a;
            case 3:
                composer = (o_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.x()) {
                    W2_2.j(this.content, null, false, null, null, null, null, null, null, AccountsCard.content, composer, 805306368, 510);
                } else {
                    composer.K();
                }
                return K6.z_2.a;
            case 4:
                composer = (o_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.x()) {
                    W2_2.j(this.content, null, false, null, null, null, null, null, null, ActionContentSingletons.content, composer, 805306368, 510);
                } else {
                    composer.K();
                }
                return K6.z_2.a;
            case 5:
                o_2 composer2 = (o_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer2.x()) {
                    // Q, called with a constant specific to this branch, and the later p(false)
                    // bracket the ClickAction lookup. Case 9 and the default follow the same shape
                    // with their own constants.
                    composer2.Q(201200366);
                    a_2 function0 = this.content;
                    boolean changed = composer2.f(function0);
                    Object cached = composer2.G();
                    // A new ClickAction with tag 9 is built and passed to a0 only when f returns
                    // true or G returned b0.k.a. Otherwise the object G returned is passed on
                    // unchanged.
                    if (changed || cached == b0.k.a) {
                        cached = new ClickAction(function0, 9);
                        composer2.a0(cached);
                    }
                    composer2.p(false);
                    // Receives the ClickAction wrapper, not the raw action.
                    AppUtils.actionIconOne(0, (a_2) cached, composer2, null);
                } else {
                    composer2.K();
                }
                return K6.z_2.a;
            case 6:
                composer = (o_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.x()) {
                    W2_2.j(this.content, null, false, null, null, null, null, null, null, PairLambdaHolderF.content, composer, 805306368, 510);
                } else {
                    composer.K();
                }
                return K6.z_2.a;
            case 7:
                composer = (o_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.x()) {
                    W2_2.j(this.content, null, false, null, null, null, null, null, null, TripleLambdaHolder.content, composer, 805306368, 510);
                } else {
                    composer.K();
                }
                return K6.z_2.a;
            case 8:
                o_2 composer3 = (o_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer3.x()) {
                    // Here the raw action becomes the click argument of the modifier instead of
                    // being wrapped in a ClickAction.
                    n0.q_2 modifier = androidx.compose.foundation.a_2.c(n0.n_2.a, null, c4_2.b(16, 4, 0L), false, null, this.content, 28);
                    // The icon and its string resource are fixed. Only the modifier carries this
                    // instance's action.
                    A2_2.a(ComposableScreensKt.getRoundedCloseIcon(), UiUtils.getStringResource(2131886328, composer3), modifier, 0L, composer3, 0, 8);
                } else {
                    composer3.K();
                }
                return K6.z_2.a;
            case 9:
                o_2 composer4 = (o_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer4.x()) {
                    composer4.Q(-962115514);
                    a_2 function02 = this.content;
                    boolean changed2 = composer4.f(function02);
                    Object cached2 = composer4.G();
                    if (changed2 || cached2 == b0.k.a) {
                        // Same lookup as case 5, but with tag 17, and the result goes to
                        // actionIconTwo.
                        cached2 = new ClickAction(function02, 17);
                        composer4.a0(cached2);
                    }
                    composer4.p(false);
                    AppUtils.actionIconTwo(0, (a_2) cached2, composer4, null);
                } else {
                    composer4.K();
                }
                return K6.z_2.a;
            case 10:
                composer = (o_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.x()) {
                    W2_2.j(this.content, null, false, null, null, null, null, null, null, MenuContentSingletons.content, composer, 805306368, 510);
                } else {
                    composer.K();
                }
                return K6.z_2.a;
            default:
                o_2 composer5 = (o_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer5.x()) {
                    composer5.Q(1684631349);
                    a_2 function03 = this.content;
                    boolean changed3 = composer5.f(function03);
                    Object cached3 = composer5.G();
                    if (changed3 || cached3 == b0.k.a) {
                        // Tag 21 separates this wrapper from the ones in cases 5 and 9, even
                        // though both this branch and case 5 draw actionIconOne.
                        cached3 = new ClickAction(function03, 21);
                        composer5.a0(cached3);
                    }
                    composer5.p(false);
                    AppUtils.actionIconOne(0, (a_2) cached3, composer5, null);
                } else {
                    composer5.K();
                }
                return K6.z_2.a;
        }
    }
}
