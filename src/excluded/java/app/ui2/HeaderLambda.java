/*
 * Composes one of two W2_2.j calls. Each passes an AmountLambda built from the stored callback,
 * action and X_2 state, cached in the composer between Q(key) and p(false). The two constructors
 * take the same three types in different orders, and that order alone decides kind. Callback,
 * action, state gives 0, and callback, state, action gives 1.
 */
package app.ui2;

import C.w0_2;

import Y.F0_2;
import Y.H0_2;
import Y.P_2;
import Y.W2_2;

import app.amount.AmountLambda;
import app.notes.ui.TripleLambdaHolder;

import b0.X_2;
import b0.o_2;

import java.math.BigDecimal;

public final class HeaderLambda implements X6.e_2 {
    public final int kind;
    public final X6.c_2 callback;
    public final X6.a_2 action;
    public final X_2 state;

    public HeaderLambda(X6.c_2 function1, X6.a_2 function0, X_2 mutableState) {
        this.kind = 0;
        this.callback = function1;
        this.action = function0;
        this.state = mutableState;
    }

    public HeaderLambda(X6.c_2 function1, X_2 mutableState, X6.a_2 function0) {
        this.kind = 1;
        this.callback = function1;
        this.state = mutableState;
        this.action = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        K6.z_2 unit = K6.z_2.a;
        o_2 composer = (o_2)obj;
        X_2 amountState = this.state;
        X6.c_2 function1 = this.callback;
        X6.a_2 function0 = this.action;
        switch (this.kind) {
            case 0:
                // When the low two bits of the int argument equal 2 and composer.x() is true, only
                // composer.K() runs and nothing below is built; kind 1 checks the same condition.
                if ((3 & ((Number)obj2).intValue()) == 2 && composer.x()) {
                    composer.K();
                } else {
                    // True only when the state's BigDecimal is non-null; it goes to W2_2.j as its
                    // third argument.
                    boolean hasAmount = ((BigDecimal)amountState.getValue()) != null;
                    w0_2 defaults = Y.Q_2.a;
                    P_2 colors = Y.Q_2.c((F0_2)composer.k(H0_2.a));
                    long firstColor = ((F0_2)composer.k(H0_2.a)).q;
                    long secondColor = ((F0_2)composer.k(H0_2.a)).A;
                    // Takes the P_2 from Y.Q_2.c and replaces its second and fourth values with
                    // fields q and A of the F0_2 read from composer.k(H0_2.a), keeping its first
                    // and third.
                    P_2 adjustedColors = colors.a(colors.a, firstColor, colors.c, secondColor);
                    composer.Q(-510136371);
                    // Uses | rather than || so both composer.f calls run every time. The cached
                    // lambda is rebuilt when either call returns true or G() returns b0.k.a. State
                    // is not part of this check, unlike kind 1.
                    boolean changedInputs = composer.f(function1) | composer.f(function0);
                    Object remembered = composer.G();
                    if (changedInputs || remembered == b0.k.a) {
                        remembered = new AmountLambda(amountState, function1, function0, 1);
                        composer.a0(remembered);
                    }
                    composer.p(false);
                    W2_2.j((X6.a_2)remembered, null, hasAmount, null, adjustedColors, null, null, null, null, StyleConstants.primaryStyle, composer, 805306368, 490);
                }
                return unit;
            default:
                if ((((Number)obj2).intValue() & 3) == 2 && composer.x()) {
                    composer.K();
                } else {
                    composer.Q(-1396093693);
                    // All three inputs are checked here, each call always made because of |; the
                    // AmountLambda receives them in a different order, with 3 as its last
                    // argument.
                    boolean changedInputs2 = composer.f(function1) | composer.f(amountState) | composer.f(function0);
                    Object remembered2 = composer.G();
                    if (changedInputs2 || remembered2 == b0.k.a) {
                        remembered2 = new AmountLambda(function1, function0, amountState, 3);
                        composer.a0(remembered2);
                    }
                    composer.p(false);
                    W2_2.j((X6.a_2)remembered2, null, false, null, null, null, null, null, null, TripleLambdaHolder.content, composer, 805306368, 510);
                }
                return unit;
        }
    }
}
