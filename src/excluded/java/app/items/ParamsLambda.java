/*
 * Holds every argument of one MyIncomeComposablesKt.ListEditorScreen call and replays it when
 * invoked with two arguments. The replayed call passes the first invoke argument, cast to b0.o_2,
 * after the captured values.
 */
package app.items;

import K6.Unit;

import X6.Function0;
import X6.Function1;
import X6.Function2;

import accounts.MyIncomeComposablesKt;

import java.util.List;

import n0.Modifier;

public final class ParamsLambda implements Function2 {
    public final Modifier $$defaultModifier;
    public final List values;
    public final boolean $editModalListsFlag;
    public final Function1 $onAdd;
    public final Function1 $onRename;
    public final Function1 $onDelete;
    public final Function0 $onDone;
    /**
     * Forwarded only after its lowest bit is set and it passes through b0.d_2.a0, so 4 is sent as
     * a0(5).
     */
    public final int $$changed;

    public ParamsLambda(Modifier modifier, List list, boolean editModalListsFlag, Function1 onAdd, Function1 onRename, Function1 onDelete, Function0 onDone, int changed) {
        this.$$defaultModifier = modifier;
        this.values = list;
        this.$editModalListsFlag = editModalListsFlag;
        this.$onAdd = onAdd;
        this.$onRename = onRename;
        this.$onDelete = onDelete;
        this.$onDone = onDone;
        this.$$changed = changed;
    }

    @Override // X6.Function2
    public final Object invoke(Object obj, Object obj2) {
        // A first argument of any other type throws ClassCastException before the screen is
        // called.
        b0.o_2 composer = (b0.o_2) obj;
        ((Number) obj2).intValue();
        int changedFlags = b0.d_2.a0(this.$$changed | 1);
        MyIncomeComposablesKt.ListEditorScreen(this.$$defaultModifier, this.values, this.$editModalListsFlag, this.$onAdd, this.$onRename, this.$onDelete, this.$onDone, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
