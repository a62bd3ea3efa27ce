/*
 * Holds the arguments for one of five composable calls and replays that call when invoked with a
 * composer and an Integer. Each argument is stored in an untyped field, and invoke casts it back
 * to the type the chosen target expects. The stored values must therefore match the variant, or
 * invoke throws ClassCastException. Variants 0 to 3 select fixed targets, any other value falls
 * through to DateRangeDialog, and every branch returns Unit.INSTANCE.
 */
package app.di;

import C.u0_2;

import D.I_2;

import Y.M4;

import app.calendar2.AppIcons;

import app.category.CategoryType;

import app.dates.DateRange;

import app.model.Money2;

import app.ui.export.ExportScreens;

import app.ui.helpers.ComposeUtils;

import app.ui.home.HomeSections;

import app.ui.lists.ListHelpers;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

// Restart lambda for composables with a modifier, three arguments and two callbacks; variant selects the target.
public final class ActionLambda implements Function2 {
    /**
     * Chooses the target: 0 is renderAppList, 1 is renderItemsWithHeader, 2 is DateRangeSummary, 3
     * is renderHomeCard, and any other int, negative ones included, is DateRangeDialog.
     */
    public final int variant;
    public final n0.q_2 modifier;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Function callback;
    /**
     * Its type depends on the variant: a Function1 for 0 and 3, a j0.a_2 for 1, a Money2 for 2 and
     * a Function0 for the default branch.
     */
    public final Object extra;
    /**
     * Bit 0 is set before these flags are passed on. defaultFlags is forwarded unchanged.
     */
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * General constructor in which the caller picks the variant. The extra argument is typed as
     * Function here, yet variant 2 reads it back as Money2, so variant 2 needs the other
     * constructor.
     */
    public ActionLambda(n0.q_2 modifier, Object first, Object second, Object third, Function callback, Function extra, int changedFlags, int defaultFlags, int variant) {
        this.variant = variant;
        this.modifier = modifier;
        this.first = first;
        this.second = second;
        this.third = third;
        this.callback = callback;
        this.extra = extra;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Always builds variant 2. Its typed parameters guarantee that the String, Money2 and
     * Function1 casts in the DateRangeSummary branch succeed.
     */
    public ActionLambda(n0.q_2 modifier, String first, String second, String third, Money2 extra, Function1 callback, int changedFlags, int defaultFlags) {
        variant = 2;
        this.modifier = modifier;
        this.first = first;
        this.second = second;
        this.third = third;
        this.extra = extra;
        this.callback = callback;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (variant) {
            case 0:
                {
                    // The changed argument is only cast and checked. A non-Integer throws
                    // ClassCastException and null makes getClass throw NullPointerException, but
                    // the value itself is never read.
                    b0.o_2 currentComposer = (b0.o_2) composer;
                    ((Integer) changed).getClass();
                    // OR-ing with 1 sets the lowest bit, so 4 becomes 5 and 5 stays 5, before the
                    // result goes through b0.d_2.a0.
                    int flags = b0.d_2.a0(this.changedFlags | 1);
                    Function1 extra = (Function1) this.extra;
                    int defaultFlags = this.defaultFlags;
                    AppIcons.renderAppList(modifier, (u0_2) first, (I_2) second, (List) third, (Function1) this.callback, extra, currentComposer, flags, defaultFlags);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    b0.o_2 currentComposer = (b0.o_2) composer;
                    ((Integer) changed).getClass();
                    int flags = b0.d_2.a0(this.changedFlags | 1);
                    j0.a_2 content = (j0.a_2) first;
                    j0.a_2 extra = (j0.a_2) this.extra;
                    int defaultFlags = this.defaultFlags;
                    // This variant expects callback to be a Function0, while the other variants
                    // cast it to Function1. second and third must hold a Function2 and a
                    // Function3.
                    ListHelpers.renderItemsWithHeader(modifier, content, (Function2) second, (Function3) third, (Function0) this.callback, extra, currentComposer, flags, defaultFlags);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    b0.o_2 currentComposer = (b0.o_2) composer;
                    ((Integer) changed).getClass();
                    int flags = b0.d_2.a0(this.changedFlags | 1);
                    Money2 extra = (Money2) this.extra;
                    Function1 callback = (Function1) this.callback;
                    int defaultFlags = this.defaultFlags;
                    // These casts rely on the field layout written by the variant-2 constructor.
                    ExportScreens.DateRangeSummary(modifier, (String) first, (String) second, (String) third, extra, callback, currentComposer, flags, defaultFlags);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    b0.o_2 currentComposer = (b0.o_2) composer;
                    ((Integer) changed).getClass();
                    int flags = b0.d_2.a0(this.changedFlags | 1);
                    List items = (List) third;
                    Function1 extra = (Function1) this.extra;
                    int defaultFlags = this.defaultFlags;
                    HomeSections.renderHomeCard(modifier, (String) first, (CategoryType) second, items, (Function1) this.callback, extra, currentComposer, flags, defaultFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    b0.o_2 currentComposer = (b0.o_2) composer;
                    ((Integer) changed).getClass();
                    int flags = b0.d_2.a0(this.changedFlags | 1);
                    Function0 extra = (Function0) this.extra;
                    int defaultFlags = this.defaultFlags;
                    // Reached for every variant other than 0 to 3. first must be an M4, second a
                    // String and third a DateRange.
                    ComposeUtils.DateRangeDialog(modifier, (M4) first, (String) second, (DateRange) third, (Function1) this.callback, extra, currentComposer, flags, defaultFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
