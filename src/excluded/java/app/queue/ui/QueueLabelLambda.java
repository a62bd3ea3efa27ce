/*
 * Supplies eleven shared Function2 instances that run one invoke method and pick their content by
 * the index given to the constructor. Each call receives a composer and a change mask. It then
 * either calls composer.K() or emits one item. That item is either text passed to R5_2.b or an
 * icon passed to A2_2.a together with a label text. Index 1 builds its icon from path data on
 * first use and stores it in a static field of BudgetComposablesKt, so later calls reuse it.
 */
package app.queue.ui;

import A0.K_2;
import A0.f_2;
import A0.g_2;
import A0.h_2;

import app.budget.ui2.BudgetComposablesKt;
import app.settings.model.QueueMode;
import app.budget3.UiUtils;

import b0.o_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import Y.A2_2;
import Y.R5_2;

import app.colorspace.T;
import app.colorspace.u_2;

/**
 * Holds no state besides index, so two instances with the same index behave the same; the static
 * constants are the instances meant to be shared.
 */
public final class QueueLabelLambda implements Function2 {

    public static final QueueLabelLambda Lambda0 = new QueueLabelLambda(0);
    public static final QueueLabelLambda Lambda1 = new QueueLabelLambda(1);
    public static final QueueLabelLambda Lambda2 = new QueueLabelLambda(2);
    public static final QueueLabelLambda Lambda3 = new QueueLabelLambda(3);
    public static final QueueLabelLambda Lambda4 = new QueueLabelLambda(4);
    public static final QueueLabelLambda Lambda5 = new QueueLabelLambda(5);
    public static final QueueLabelLambda Lambda6 = new QueueLabelLambda(6);
    public static final QueueLabelLambda Lambda7 = new QueueLabelLambda(7);
    public static final QueueLabelLambda Lambda8 = new QueueLabelLambda(8);
    public static final QueueLabelLambda Lambda9 = new QueueLabelLambda(9);
    public static final QueueLabelLambda Lambda10 = new QueueLabelLambda(10);
    /**
     * Read on every invoke: the values 0 to 9 each have their own case, and every other value,
     * including 10 and any negative number, falls to default.
     */
    public final int index;

    public QueueLabelLambda(int index) {
        this.index = index;
    }

    // Each case skips to the group end when the composer can skip, else emits its content.
    @Override
    public final Object invoke(Object composerObject, Object changed) {
        switch (index) {
            case 0: {
                o_2 composer = (o_2) composerObject;
                // The skip path runs only when the low two bits of changed equal 2 and
                // composer.x() is true. For example, changed = 6 gives 6 & 3 = 2 and may skip,
                // while changed = 7 gives 3 and always emits. Every case repeats this test.
                if ((((Number) changed).intValue() & 3) == 2 && composer.x()) {
                    composer.K();
                } else {
                    // The text goes in the first slot, the other slots take 0, 0L, null or false,
                    // and 131070 is the last argument; cases 3 to 7 repeat this call with only the
                    // resource id changed.
                    R5_2.b(UiUtils.getStringResource(2131886416, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                o_2 composer = (o_2) composerObject;
                if ((((Number) changed).intValue() & 3) == 2 && composer.x()) {
                    composer.K();
                } else {
                    // The sort icon is built once and cached.
                    g_2 icon = BudgetComposablesKt.cachedIcon10;
                    // A null field means no earlier call has stored the icon, so it is built here
                    // once; after that the stored g_2 is used as is, and anything else that writes
                    // cachedIcon10 changes what this case shows.
                    if (icon == null) {
                        // The builder is named AutoMirrored.Rounded.Sort and given 24, 24, 24, 24
                        // and the flag true.
                        f_2 builder = new f_2("AutoMirrored.Rounded.Sort", 24, 24, 24, 24, 0, 0, true, 96);
                        int fillType = K_2.a;
                        T fill = new T(u_2.b);
                        // The path calls come in three groups, each opened by a j call and ended
                        // by c(); pathBuilder.a is read only after all three groups, so the order
                        // of calls inside each group is what defines the shape.
                        h_2 pathBuilder = new h_2();
                        pathBuilder.j(4.0f, 18.0f);
                        pathBuilder.g(4.0f);
                        pathBuilder.e(0.55f, 0, 1, -0.45f, 1, -1);
                        pathBuilder.l(-0.45f, -1, -1, -1);
                        pathBuilder.h(4.0f, 16.0f);
                        pathBuilder.e(-0.55f, 0, -1, 0.45f, -1, 1);
                        pathBuilder.l(0.45f, 1, 1, 1);
                        pathBuilder.c();
                        pathBuilder.j(3.0f, 7.0f);
                        pathBuilder.e(0, 0.55f, 0.45f, 1, 1, 1);
                        pathBuilder.g(16.0f);
                        pathBuilder.e(0.55f, 0, 1, -0.45f, 1, -1);
                        pathBuilder.l(-0.45f, -1, -1, -1);
                        pathBuilder.h(4.0f, 6.0f);
                        pathBuilder.e(-0.55f, 0, -1, 0.45f, -1, 1);
                        pathBuilder.c();
                        pathBuilder.j(4.0f, 13.0f);
                        pathBuilder.g(10.0f);
                        pathBuilder.e(0.55f, 0, 1, -0.45f, 1, -1);
                        pathBuilder.l(-0.45f, -1, -1, -1);
                        pathBuilder.h(4.0f, 11.0f);
                        pathBuilder.e(-0.55f, 0, -1, 0.45f, -1, 1);
                        pathBuilder.l(0.45f, 1, 1, 1);
                        pathBuilder.c();
                        // The collected path list and the fill T made from u_2.b go to builder
                        // together, and only after that does builder.b() produce the g_2.
                        f_2.a(builder, pathBuilder.a, fill);
                        icon = builder.b();
                        BudgetComposablesKt.cachedIcon10 = icon;
                    }
                    // Unlike the text cases, this call takes the icon and a label text, followed
                    // by null, 0L, composer, 0 and 12; case 2 uses the same shape.
                    A2_2.a(icon, UiUtils.getStringResource(2131886339, composer), null, 0L, composer, 0, 12);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                o_2 composer = (o_2) composerObject;
                if ((((Number) changed).intValue() & 3) == 2 && composer.x()) {
                    composer.K();
                } else {
                    // Same call shape as case 1, but the icon comes from
                    // ScreenSupport.getRoundedAddIcon() rather than from a field cached in this
                    // class.
                    A2_2.a(ScreenSupport.getRoundedAddIcon(), UiUtils.getStringResource(2131886680, composer), null, 0L, composer, 0, 12);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                o_2 composer = (o_2) composerObject;
                if ((((Number) changed).intValue() & 3) == 2 && composer.x()) {
                    composer.K();
                } else {
                    R5_2.b(UiUtils.getStringResource(2131886415, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                o_2 composer = (o_2) composerObject;
                if ((((Number) changed).intValue() & 3) == 2 && composer.x()) {
                    composer.K();
                } else {
                    R5_2.b(UiUtils.getStringResource(2131886401, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 5: {
                o_2 composer = (o_2) composerObject;
                if ((((Number) changed).intValue() & 3) == 2 && composer.x()) {
                    composer.K();
                } else {
                    R5_2.b(UiUtils.getStringResource(2131886400, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 6: {
                o_2 composer = (o_2) composerObject;
                if ((((Number) changed).intValue() & 3) == 2 && composer.x()) {
                    composer.K();
                } else {
                    R5_2.b(UiUtils.getStringResource(2131886386, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 7: {
                o_2 composer = (o_2) composerObject;
                if ((((Number) changed).intValue() & 3) == 2 && composer.x()) {
                    composer.K();
                } else {
                    R5_2.b(UiUtils.getStringResource(2131886385, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 8: {
                o_2 composer = (o_2) composerObject;
                if ((((Number) changed).intValue() & 3) == 2 && composer.x()) {
                    composer.K();
                } else {
                    // Differs from the other text cases only in its arguments: 2 and 1 where they
                    // pass 0, 3120 where they pass 0, and 120830 instead of 131070.
                    R5_2.b(UiUtils.getStringResource(2131886326, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, null, composer, 0, 3120, 120830);
                }
                return Unit.INSTANCE;
            }
            case 9: {
                o_2 composer = (o_2) composerObject;
                if ((((Number) changed).intValue() & 3) == 2 && composer.x()) {
                    composer.K();
                } else {
                    // The text comes from UiUtils.getPaymentMethodLabel for QueueMode.UP_NEXT
                    // rather than from a resource id; the default case asks for QueueMode.MANUAL
                    // instead.
                    R5_2.b(UiUtils.getPaymentMethodLabel(QueueMode.UP_NEXT, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            default: {
                o_2 composer = (o_2) composerObject;
                if ((((Number) changed).intValue() & 3) == 2 && composer.x()) {
                    composer.K();
                } else {
                    R5_2.b(UiUtils.getPaymentMethodLabel(QueueMode.MANUAL, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
