/*
 * Captures the arguments of one of two rendering calls and replays them when invoked with two
 * arguments. Variant 0 forwards to ScreenUiKt.renderRecurringList and variant 1 forwards to
 * ScreenUiKt.renderRepeatSummary. Each constructor fixes the variant and stores its arguments in
 * shared generic fields. invoke casts those fields back to the types that variant's constructor
 * put there.
 */
package app.items;

import K6.Function;
import K6.Unit;

import X6.Function0;
import X6.Function1;
import X6.Function2;

import app.recurring3.ErrorInfo;
import app.recurring.EndType;
import app.ui.screens3.ScreenUiKt;

import java.time.LocalDate;
import java.util.List;

import n0.Modifier;

public final class DualLambda implements Function2 {
    /**
     * Chooses the branch in invoke; each constructor sets it to 0 or 1 and it never changes after
     * that.
     */
    public final int variant;
    public final Modifier modifier;
    /**
     * The generic fields hold different types per variant (first is a List in variant 0 but an
     * EndType in variant 1), so a constructor and its case must be edited together or the casts in
     * invoke throw ClassCastException.
     */
    public final Object first;
    public final boolean flag;
    public final Object second;
    public final Function1 callback;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Function lastCallback;
    /**
     * number and flags swap roles between the variants: in variant 0, number holds the changed
     * value and flags holds the defaults; in variant 1, number holds the count and flags holds the
     * changed value.
     */
    public final int number;
    public final int flags;

    public DualLambda(Modifier modifier, List list, boolean flag, C.u0_2 padding, Function1 firstAction, Function1 secondAction, Function1 thirdAction, Function1 fourthAction, Function1 fifthAction, int changed, int defaults) {
        this.variant = 0;
        this.modifier = modifier;
        this.first = list;
        this.flag = flag;
        this.second = padding;
        this.callback = firstAction;
        this.third = secondAction;
        this.fourth = thirdAction;
        this.fifth = fourthAction;
        this.lastCallback = fifthAction;
        this.number = changed;
        this.flags = defaults;
    }

    public DualLambda(Modifier modifier, boolean flag, EndType endType, int count, LocalDate localDate, String text, ErrorInfo errorInfo, s0.g_2 focus, Function1 onChange, Function0 onConfirm, int changed) {
        this.variant = 1;
        this.modifier = modifier;
        this.flag = flag;
        this.first = endType;
        this.number = count;
        this.second = localDate;
        this.third = text;
        this.fourth = errorInfo;
        this.fifth = focus;
        this.callback = onChange;
        this.lastCallback = onConfirm;
        this.flags = changed;
    }

    @Override // X6.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                ((Number) obj2).intValue();
                // Sets the lowest bit of the stored changed value before passing it through
                // b0.d_2.a0, so 6 becomes 7 and 7 stays 7. The defaults kept in flags are
                // forwarded unchanged as the last argument.
                int listFlags = b0.d_2.a0(this.number | 1);
                ScreenUiKt.renderRecurringList(this.modifier, (List) this.first, this.flag, (C.u0_2) this.second, this.callback, (Function1) this.third, (Function1) this.fourth, (Function1) this.fifth, (Function1) this.lastCallback, (b0.o_2) obj, listFlags, this.flags);
                return Unit.INSTANCE;
            default:
                b0.o_2 composer = (b0.o_2) obj;
                ((Number) obj2).intValue();
                // Uses the same bit step as variant 0, but on flags, because variant 1 keeps its
                // changed value there rather than in number.
                int summaryFlags = b0.d_2.a0(this.flags | 1);
                ScreenUiKt.renderRepeatSummary(this.modifier, this.flag, (EndType) this.first, this.number, (LocalDate) this.second, (String) this.third, (ErrorInfo) this.fourth, (s0.g_2) this.fifth, this.callback, (Function0) this.lastCallback, composer, summaryFlags);
                return Unit.INSTANCE;
        }
    }
}
