/*
 * Captures the arguments of one ScreenUiKt.renderRecurringItemCard call and replays it when
 * invoked with two arguments. The replayed call passes the first invoke argument, cast to b0.o_2,
 * after the captured values, followed by three derived ints.
 */
package app.items;

import K6.Unit;

import X6.Function0;
import X6.Function2;

import android.content.Context;

import app.queue.ui.RecurringTransactionListItem;
import app.ui.screens3.ScreenUiKt;

import java.util.Locale;

import n0.Modifier;

public final class ScreenLambda implements Function2 {
    public final Modifier $modifier$inlined;
    public final Locale locale;
    public final Context $context;
    public final RecurringTransactionListItem $item;
    public final boolean $enabled$inlined;
    public final boolean $checked$inlined;
    public final Function0 $onCheckedChange;
    public final Function0 $onEdit;
    public final Function0 $onFixToday$inlined;
    public final Function0 $onOverdueDialogDismiss$inlined;
    public final Function0 $onOverdueDialogShow$inlined;
    /**
     * The three ints are forwarded differently. The first gets its lowest bit set and goes through
     * b0.d_2.a0, the second goes through b0.d_2.a0 as it is, and the third is passed unchanged.
     */
    public final int $totalChanged;
    public final int $totalChanged1;
    public final int $totalChanged2;

    /**
     * The five callbacks are stored and later passed in the same order the card call takes them,
     * so reordering the parameters here changes which callback the card receives.
     */
    public ScreenLambda(Modifier modifier, Locale locale, Context context, RecurringTransactionListItem item, boolean enabled, boolean checked, Function0 onCheckedChange, Function0 onEdit, Function0 onFixToday, Function0 onOverdueDialogDismiss, Function0 onOverdueDialogShow, int totalChanged, int totalChanged1, int totalChanged2) {
        this.$modifier$inlined = modifier;
        this.locale = locale;
        this.$context = context;
        this.$item = item;
        this.$enabled$inlined = enabled;
        this.$checked$inlined = checked;
        this.$onCheckedChange = onCheckedChange;
        this.$onEdit = onEdit;
        this.$onFixToday$inlined = onFixToday;
        this.$onOverdueDialogDismiss$inlined = onOverdueDialogDismiss;
        this.$onOverdueDialogShow$inlined = onOverdueDialogShow;
        this.$totalChanged = totalChanged;
        this.$totalChanged1 = totalChanged1;
        this.$totalChanged2 = totalChanged2;
    }

    @Override // X6.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // With all three values at 8, the card receives a0(9), a0(8) and 8 as its last three
        // arguments.
        ScreenUiKt.renderRecurringItemCard(this.$modifier$inlined, this.locale, this.$context, this.$item, this.$enabled$inlined, this.$checked$inlined, this.$onCheckedChange, this.$onEdit, this.$onFixToday$inlined, this.$onOverdueDialogDismiss$inlined, this.$onOverdueDialogShow$inlined, (b0.o_2) obj, b0.d_2.a0(this.$totalChanged | 1), b0.d_2.a0(this.$totalChanged1), this.$totalChanged2);
        return Unit.INSTANCE;
    }
}
