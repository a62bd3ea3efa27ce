/*
 * Holds the arguments of one of six composable calls and, when invoked with a composer and an int,
 * replays that call with them, choosing the target by kind. Five constructors fill the shared
 * fields in different layouts. Four of them fix kind at 0, 3, 4 or 5. The eight-argument one takes
 * kind from its caller and is the only way to reach kinds 1 and 2. invoke casts each field back to
 * the type its case expects, so the layout a constructor writes and the casts in the matching case
 * have to change together.
 */
package app.render;

import C.K0_2;
import C.u0_2;

import Y.M4;

import app.accounts.form.ComposeScreensKt;
import app.layout.LayoutComposables;
import app.recurring.EndType;
import app.ui.screens.ScreenComposables;
import app.selection.SelectionComposables;

import java.time.LocalDate;
import java.util.List;

public final class BlockLambda implements X6.e_2 {
    public final int kind;
    /**
     * Untyped slots whose meaning depends on kind: kind 3 keeps its second composable lambda in
     * second and its X6.e_2 in fourth, while kind 0 keeps a K0_2 in fourth.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final n0.q_2 modifier;
    /**
     * firstInt and secondInt usually hold the changed and defaults ints, but kind 5 keeps its
     * number argument in firstInt and its changed value in secondInt, and has no defaults value.
     */
    public final int firstInt;
    public final int secondInt;

    public BlockLambda(n0.q_2 modifier, EndType endType, LocalDate localDate, int number, X6.f_2 function3, X6.a_2 function0, int changed) {
        this.kind = 5;
        this.modifier = modifier;
        this.first = endType;
        this.second = localDate;
        this.firstInt = number;
        this.third = function3;
        this.fourth = function0;
        this.secondInt = changed;
    }

    public BlockLambda(String str, List list, List list2, X6.c_2 function1, n0.q_2 modifier, int changed, int defaults) {
        this.kind = 4;
        this.first = str;
        this.second = list;
        this.third = list2;
        this.fourth = function1;
        this.modifier = modifier;
        this.firstInt = changed;
        this.secondInt = defaults;
    }

    /**
     * The caller supplies kind, and invoke casts the function arguments to whatever its case
     * expects (X6.c_2 for kind 1, X6.a_2 for kind 2), so objects of other types fail with
     * ClassCastException only when invoke runs, not here.
     */
    public BlockLambda(n0.q_2 modifier, Object obj, Object obj2, K6.e_2 function, K6.e_2 function2, int changed, int defaults, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.first = obj;
        this.second = obj2;
        this.third = function;
        this.fourth = function2;
        this.firstInt = changed;
        this.secondInt = defaults;
    }

    /**
     * Kind 3 stores composableLambda2 in second and function2 in fourth, the reverse of the
     * parameter order, which is how case 3 reads them back.
     */
    public BlockLambda(n0.q_2 modifier, j0.a_2 composableLambda, X6.e_2 function2, X6.f_2 function3, j0.a_2 composableLambda2, int changed, int defaults) {
        this.kind = 3;
        this.modifier = modifier;
        this.first = composableLambda;
        this.fourth = function2;
        this.third = function3;
        this.second = composableLambda2;
        this.firstInt = changed;
        this.secondInt = defaults;
    }

    public BlockLambda(n0.q_2 modifier, j0.a_2 composableLambda, X6.f_2 function3, j0.a_2 composableLambda2, K0_2 layoutValue, int changed, int defaults) {
        this.kind = 0;
        this.modifier = modifier;
        this.first = composableLambda;
        this.third = function3;
        this.second = composableLambda2;
        this.fourth = layoutValue;
        this.firstInt = changed;
        this.secondInt = defaults;
    }

    // Re-invokes the composable this lambda was created for, selected by kind.
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        n0.q_2 baseModifier = this.modifier;
        Object thirdValue = this.third;
        switch (i) {
            case 0:
                b0.o_2 composer = (b0.o_2)obj;
                ((Number)obj2).intValue();
                // Each case ORs 1 into the stored changed int before passing it through b0.d_2.a0
                // and on as the changed argument; the defaults int is passed through untouched.
                int changed = b0.d_2.a0(this.firstInt | 1);
                IncomeExpenseType.ScreenScaffold(baseModifier, (j0.a_2)this.first, (X6.f_2)thirdValue, (j0.a_2)this.second, (K0_2)this.fourth, composer, changed, this.secondInt);
                return K6.z_2.a;
            case 1:
                b0.o_2 composer2 = (b0.o_2)obj;
                ((Number)obj2).intValue();
                int changed2 = b0.d_2.a0(this.firstInt | 1);
                SelectionComposables.SelectionList(baseModifier, (List)this.first, (u0_2)this.second, (X6.c_2)thirdValue, (X6.c_2)this.fourth, composer2, changed2, this.secondInt);
                return K6.z_2.a;
            case 2:
                b0.o_2 composer3 = (b0.o_2)obj;
                ((Number)obj2).intValue();
                int changed3 = b0.d_2.a0(this.firstInt | 1);
                ScreenComposables.MergeCategoryDialog(baseModifier, (M4)this.first, (X6.a_2)this.second, (X6.a_2)thirdValue, (X6.a_2)this.fourth, composer3, changed3, this.secondInt);
                return K6.z_2.a;
            case 3:
                b0.o_2 composer4 = (b0.o_2)obj;
                ((Number)obj2).intValue();
                int changed4 = b0.d_2.a0(this.firstInt | 1);
                LayoutComposables.ContentLayout(baseModifier, (j0.a_2)this.first, (X6.e_2)this.fourth, (X6.f_2)thirdValue, (j0.a_2)this.second, composer4, changed4, this.secondInt);
                return K6.z_2.a;
            case 4:
                b0.o_2 composer5 = (b0.o_2)obj;
                ((Number)obj2).intValue();
                int changed5 = b0.d_2.a0(this.firstInt | 1);
                n0.q_2 modifier = baseModifier;
                ScreenComposables.AccountSelectionSection((String)this.first, (List)this.second, (List)this.third, (X6.c_2)this.fourth, modifier, composer5, changed5, this.secondInt);
                return K6.z_2.a;
            // Reached for kind 5 and for any kind outside 0 to 4 given to the general constructor.
            default:
                b0.o_2 composer6 = (b0.o_2)obj;
                ((Number)obj2).intValue();
                // Kind 5 reads its flags from secondInt, not firstInt, because its constructor put
                // the number argument in firstInt; with number 3 and changed 8, EndTypeDialog
                // receives 3 as its int and b0.d_2.a0(9) as changed.
                int changed6 = b0.d_2.a0(this.secondInt | 1);
                ComposeScreensKt.EndTypeDialog(baseModifier, (EndType)this.first, (LocalDate)this.second, this.firstInt, (X6.f_2)thirdValue, (X6.a_2)this.fourth, composer6, changed6);
                return K6.z_2.a;
        }
    }
}
