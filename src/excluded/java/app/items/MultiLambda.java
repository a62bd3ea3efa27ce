/*
 * Captures the arguments of one of ten composable calls and replays them when invoked with two
 * arguments. Each constructor fixes a variant from 0 to 9 and fills all five object fields plus
 * flag and changed, in an order that differs per constructor. invoke switches on the variant,
 * casts each field back to the type that constructor stored, and forwards it with the first invoke
 * argument cast to b0.o_2. Every branch derives its last int from changed in the same way.
 */
package app.items;

import K6.Unit;

import X6.Function0;
import X6.Function1;
import X6.Function2;

import n0.Modifier;

import accounts.MyIncomeComposablesKt;

import app.calendar2.DayData;
import app.charts.BalanceChartData;
import app.currency.Currency2;
import app.currency.CurrencyFormat;
import app.pdf.PdfPageRenderer;
import app.queue.ui.ScreenSupport;
import app.reminders.ComposableScreensKt;
import app.ui.export.ExportScreens;
import app.ui.icons.NavTabs;
import app.ui.screens3.ScreenUiKt;
import app.ui.selectors.SelectorComposablesKt;
import app.ui.tabs.TabBarComposablesKt;

import java.util.List;
import java.util.Locale;

public final class MultiLambda implements Function2 {
    /**
     * Only the values 0 to 9 are ever set. Variant 9 has no case label of its own and is served by
     * the default branch.
     */
    public final int variant;
    /**
     * The generic fields carry different types per variant: fourth is a CurrencyFormat in variant
     * 6 but a Modifier in variant 7. A constructor and its case must be changed together, or the
     * casts in invoke throw ClassCastException.
     */
    public final Object first;
    public final boolean flag;
    public final Object third;
    public final Object fourth;
    public final Object second;
    public final Object fifth;
    public final int changed;

    /**
     * Stores the callback in second and the modifier in fifth; case 6 restores them to the call's
     * order of chart data, flag, currency, format, callback, modifier.
     */
    public MultiLambda(BalanceChartData chartData, boolean flag, Currency2 currency, CurrencyFormat currencyFormat, Function1 onSelect, Modifier modifier, int changed) {
        this.variant = 6;
        this.first = chartData;
        this.flag = flag;
        this.third = currency;
        this.fourth = currencyFormat;
        this.second = onSelect;
        this.fifth = modifier;
        this.changed = changed;
    }

    public MultiLambda(j0.a_2 firstContent, j0.a_2 secondContent, j0.a_2 thirdContent, j0.a_2 fourthContent, boolean flag, Function0 onClick, int changed) {
        this.variant = 4;
        this.first = firstContent;
        this.second = secondContent;
        this.third = thirdContent;
        this.fourth = fourthContent;
        this.flag = flag;
        this.fifth = onClick;
        this.changed = changed;
    }

    /**
     * Stores the modifier in fourth and the state in third, unlike the variant 6 and 9
     * constructors, which keep the modifier in fifth. Case 7 reads them back from these fields.
     */
    public MultiLambda(String text, Y.y6_2 state, Function1 onChange, Function0 onClick, Modifier modifier, boolean flag, int changed) {
        this.variant = 7;
        this.first = text;
        this.third = state;
        this.second = onChange;
        this.fifth = onClick;
        this.fourth = modifier;
        this.flag = flag;
        this.changed = changed;
    }

    /**
     * title goes into third and list goes into first; case 9 restores the call order of title,
     * list, selected.
     */
    public MultiLambda(String title, List list, Integer selected, Function1 onSelect, Modifier modifier, boolean flag, int changed) {
        this.variant = 9;
        this.third = title;
        this.first = list;
        this.fourth = selected;
        this.second = onSelect;
        this.fifth = modifier;
        this.flag = flag;
        this.changed = changed;
    }

    public MultiLambda(List list, boolean flag, Function1 firstAction, Function1 secondAction, Function1 thirdAction, Function0 onDismiss, int changed) {
        this.variant = 0;
        this.first = list;
        this.flag = flag;
        this.second = firstAction;
        this.third = secondAction;
        this.fourth = thirdAction;
        this.fifth = onDismiss;
        this.changed = changed;
    }

    public MultiLambda(Modifier modifier, b1.A_2 value, boolean flag, String label, Function1 onValueChange, Function0 onDone, int changed) {
        this.variant = 3;
        this.first = modifier;
        this.third = value;
        this.flag = flag;
        this.fourth = label;
        this.second = onValueChange;
        this.fifth = onDone;
        this.changed = changed;
    }

    public MultiLambda(Modifier modifier, j0.a_2 tabs, boolean flag, Function2 indicator, X6.f_2 content, j0.a_2 divider, int changed) {
        this.variant = 5;
        this.first = modifier;
        this.second = tabs;
        this.flag = flag;
        this.third = indicator;
        this.fourth = content;
        this.fifth = divider;
        this.changed = changed;
    }

    public MultiLambda(Modifier modifier, Locale locale, C.u0_2 padding, boolean flag, DayData dayData, Function0 onClick, int changed) {
        this.variant = 2;
        this.first = modifier;
        this.second = locale;
        this.third = padding;
        this.flag = flag;
        this.fourth = dayData;
        this.fifth = onClick;
        this.changed = changed;
    }

    /**
     * The first action is kept in fifth and the rest in second to fourth, so case 1 passes fifth
     * ahead of second.
     */
    public MultiLambda(Modifier modifier, boolean flag, Function0 firstAction, Function0 secondAction, Function0 thirdAction, Function0 fourthAction, int changed) {
        this.variant = 1;
        this.first = modifier;
        this.flag = flag;
        this.fifth = firstAction;
        this.second = secondAction;
        this.third = thirdAction;
        this.fourth = fourthAction;
        this.changed = changed;
    }

    /**
     * With no Modifier to store, first holds the second action. Case 8 passes fifth, first and
     * second, in that order, to match this constructor's argument order.
     */
    public MultiLambda(boolean flag, Function0 firstAction, Function0 secondAction, Function0 thirdAction, s0.g_2 focus, PdfPageRenderer renderer, int changed) {
        this.variant = 8;
        this.flag = flag;
        this.fifth = firstAction;
        this.first = secondAction;
        this.second = thirdAction;
        this.third = focus;
        this.fourth = renderer;
        this.changed = changed;
    }

    @Override // X6.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                ((Number) obj2).intValue();
                // A stored changed value of 0x30 becomes 0x31 before it goes through b0.d_2.a0; a
                // value whose lowest bit is already set passes unchanged.
                int changedFlags = b0.d_2.a0(this.changed | 1);
                MyIncomeComposablesKt.ListManagementDialog((List) this.first, this.flag, (Function1) this.second, (Function1) this.third, (Function1) this.fourth, (Function0) this.fifth, (b0.o_2) obj, changedFlags);
                return Unit.INSTANCE;
            case 1:
                b0.o_2 composer = (b0.o_2) obj;
                ((Number) obj2).intValue();
                int actionFlags = b0.d_2.a0(this.changed | 1);
                ScreenUiKt.renderActionButtons((Modifier) this.first, this.flag, (Function0) this.fifth, (Function0) this.second, (Function0) this.third, (Function0) this.fourth, composer, actionFlags);
                return Unit.INSTANCE;
            case 2:
                ((Number) obj2).intValue();
                int calendarFlags = b0.d_2.a0(this.changed | 1);
                ScreenSupport.showCalendarMonth((Modifier) this.first, (Locale) this.second, (C.u0_2) this.third, this.flag, (DayData) this.fourth, (Function0) this.fifth, (b0.o_2) obj, calendarFlags);
                return Unit.INSTANCE;
            case 3:
                ((Number) obj2).intValue();
                // Uses the same flag step as the other branches, only written inline in the call.
                ExportScreens.TextInputField((Modifier) this.first, (b1.A_2) this.third, this.flag, (String) this.fourth, (Function1) this.second, (Function0) this.fifth, (b0.o_2) obj, b0.d_2.a0(this.changed | 1));
                return Unit.INSTANCE;
            case 4:
                ((Number) obj2).intValue();
                NavTabs.iconLabelTab((j0.a_2) this.first, (j0.a_2) this.second, (j0.a_2) this.third, (j0.a_2) this.fourth, this.flag, (Function0) this.fifth, (b0.o_2) obj, b0.d_2.a0(this.changed | 1));
                return Unit.INSTANCE;
            case 5:
                ((Number) obj2).intValue();
                TabBarComposablesKt.tabBar((Modifier) this.first, (j0.a_2) this.second, this.flag, (Function2) this.third, (X6.f_2) this.fourth, (j0.a_2) this.fifth, (b0.o_2) obj, b0.d_2.a0(this.changed | 1));
                return Unit.INSTANCE;
            case 6:
                ((Number) obj2).intValue();
                int chartFlags = b0.d_2.a0(this.changed | 1);
                ComposableScreensKt.drawBalanceChart((BalanceChartData) this.first, this.flag, (Currency2) this.third, (CurrencyFormat) this.fourth, (Function1) this.second, (Modifier) this.fifth, (b0.o_2) obj, chartFlags);
                return Unit.INSTANCE;
            case 7:
                ((Number) obj2).intValue();
                SelectorComposablesKt.itemSelector((String) this.first, (Y.y6_2) this.third, (Function1) this.second, (Function0) this.fifth, (Modifier) this.fourth, this.flag, (b0.o_2) obj, b0.d_2.a0(this.changed | 1));
                return Unit.INSTANCE;
            case 8:
                ((Number) obj2).intValue();
                int scaffoldFlags = b0.d_2.a0(this.changed | 1);
                ScreenUiKt.renderScaffold(this.flag, (Function0) this.fifth, (Function0) this.first, (Function0) this.second, (s0.g_2) this.third, (PdfPageRenderer) this.fourth, (b0.o_2) obj, scaffoldFlags);
                return Unit.INSTANCE;
            default:
                ((Number) obj2).intValue();
                // This branch is reached only for variant 9, since the constructors set no other
                // value outside 0 to 8.
                SelectorComposablesKt.subcategorySelector((String) this.third, (List) this.first, (Integer) this.fourth, (Function1) this.second, (Modifier) this.fifth, this.flag, (b0.o_2) obj, b0.d_2.a0(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
