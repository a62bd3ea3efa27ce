/*
 * Composes one of five screen sections, chosen by kind. Each builds or reuses a callback object
 * cached in the composer between a Q(key) and a p(false) call. The budgets constructor fixes kind
 * 3 and the scope one fixes kind 0. The general one takes kind from its caller and is the only way
 * to reach kind 1, kind 2 and any kind above 3. Every slot is cast in invoke to the type its case
 * needs, so the general constructor's arguments must match those casts for the kind passed.
 */
package app.ui2;

import app.budget4.BudgetsLoaded;
import app.dates.DateRangeMath;
import app.details.Loaded;
import app.details.StateToggle;
import app.accounts.form.ComposeScreensKt;
import app.accounts.form.StateCallback;
import home.HomeState;
import accounts.LoadedState;
import accounts.MyIncomeComposablesKt;
import app.dispatch.ActionHandler;
import app.dispatch.NavigationCallback;
import app.pdf.PdfPageRenderer;
import app.ui.screens.ScreenComposables;
import app.ui.helpers.ComposeUtils;

import b0.X_2;
import b0.o_2;

import java.util.Collection;

public final class ScreenLambda implements X6.e_2 {
    public final int kind;
    public final Object first;
    public final X_2 state;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * third is typed X6.a_2 here, but the default branch casts it to NavigationCallback, so for
     * kinds above 3 it must be both or invoke throws ClassCastException.
     */
    public ScreenLambda(Object obj, Object obj2, X6.a_2 function0, Object obj3, X_2 mutableState, int kind) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
        this.third = function0;
        this.fourth = obj3;
        this.state = mutableState;
    }

    public ScreenLambda(BudgetsLoaded budgetsLoaded, X_2 mutableState, X6.a_2 function0, X6.a_2 function02, PdfPageRenderer pdfPageRenderer) {
        this.kind = 3;
        this.first = budgetsLoaded;
        this.state = mutableState;
        this.second = function0;
        this.third = function02;
        this.fourth = pdfPageRenderer;
    }

    /**
     * Kind 0 stores mutableState in state and mutableState2 in fourth; case 0 reads fourth as a
     * Boolean.
     */
    public ScreenLambda(t7.c_2 scope, X6.f_2 function3, FetchRatesUseCase fetchRatesUseCase, X_2 mutableState, X_2 mutableState2) {
        this.kind = 0;
        this.first = scope;
        this.second = function3;
        this.third = fetchRatesUseCase;
        this.state = mutableState;
        this.fourth = mutableState2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        K6.z_2 unit = K6.z_2.a;
        int i = this.kind;
        // zero serves both as the ActionLambda kind and as ToggleRow's first int argument.
        int zero = 0;
        switch (i) {
            case 0:
                o_2 composer = (o_2)obj;
                // Every branch skips its body, calling only composer.K(), when the low two bits of
                // the int argument equal 2 and composer.x() is true.
                if ((((Number)obj2).intValue() & 3) == 2 && composer.x()) {
                    composer.K();
                } else {
                    // XOR with true negates the stored Boolean, so true in fourth passes false as
                    // ToggleRow's last argument.
                    boolean enabled = ((Boolean)((X_2)this.fourth).getValue()).booleanValue() ^ true;
                    composer.Q(-510114341);
                    // The ActionLambda is rebuilt when any of these four checks returns true or
                    // nothing is stored yet; | keeps every check running, and fourth is not among
                    // them.
                    boolean changedInputs = composer.h((t7.c_2)this.first) | composer.h((X6.f_2)this.second) | composer.h((FetchRatesUseCase)this.third) | composer.f(this.state);
                    Object remembered = composer.G();
                    if (changedInputs || remembered == b0.k.a) {
                        // Maps into ActionLambda's slots: second becomes its callback, first stays
                        // first, the FetchRatesUseCase becomes second, fourth becomes third and
                        // state becomes fourth, matching the casts in its kind 0 branch.
                        remembered = new ActionLambda(zero, (X6.f_2)this.second, this.first, this.third, this.fourth, this.state);
                        composer.a0(remembered);
                    }
                    composer.p(false);
                    ScreenComposables.ToggleRow(zero, (X6.a_2)remembered, composer, null, enabled);
                }
                break;
            case 1:
                o_2 composer2 = (o_2)obj;
                if ((((Number)obj2).intValue() & 3) == 2 && composer2.x()) {
                    composer2.K();
                } else {
                    LoadedState loadedState = (LoadedState)this.first;
                    // True when the accounts collection holds at least one entry.
                    boolean hasAccounts = !((Collection)loadedState.accounts).isEmpty();
                    composer2.Q(2115448035);
                    Object remembered2 = composer2.G();
                    // Built only when G() returns b0.k.a, with no change check, so the stored
                    // StateCallback is not rebuilt if this.state differs from the one it was built
                    // with.
                    if (remembered2 == b0.k.a) {
                        remembered2 = new StateCallback(this.state, 10);
                        composer2.a0(remembered2);
                    }
                    composer2.p(false);
                    ComposeUtils.ScaffoldSheet(null, hasAccounts, loadedState.canCreateAccount, (X6.a_2)remembered2, (X6.a_2)this.second, (X6.a_2)this.third, (PdfPageRenderer)this.fourth, composer2, 3072);
                }
                break;
            case 2:
                o_2 composer3 = (o_2)obj;
                if ((((Number)obj2).intValue() & 3) == 2 && composer3.x()) {
                    composer3.K();
                } else {
                    Loaded loaded = (Loaded)this.first;
                    composer3.Q(1781340502);
                    Object remembered3 = composer3.G();
                    // Like case 1, the StateToggle with 3 is built once and not rebuilt on a
                    // change of state.
                    if (remembered3 == b0.k.a) {
                        remembered3 = new StateToggle(this.state, 3);
                        composer3.a0(remembered3);
                    }
                    composer3.p(false);
                    ComposeScreensKt.ModalSheet(loaded.isNew, (X6.a_2)this.second, (X6.a_2)remembered3, (X6.a_2)this.third, (s0.g_2)this.fourth, composer3, 384);
                }
                break;
            case 3:
                o_2 composer4 = (o_2)obj;
                if ((((Number)obj2).intValue() & 3) == 2 && composer4.x()) {
                    composer4.K();
                } else {
                    BudgetsLoaded budgetsLoaded = (BudgetsLoaded)this.first;
                    // Only the counts of active and finished budgets are passed, as the first two
                    // arguments.
                    int size = budgetsLoaded.activeBudgets.size();
                    int size2 = budgetsLoaded.finishedBudgets.size();
                    composer4.Q(-1497327939);
                    X_2 mutableState = this.state;
                    // Unlike cases 1 and 2, the StateToggle with 11 is rebuilt whenever composer.f
                    // reports a change for state.
                    boolean stateChanged = composer4.f(mutableState);
                    Object remembered4 = composer4.G();
                    if (stateChanged || remembered4 == b0.k.a) {
                        remembered4 = new StateToggle(mutableState, 11);
                        composer4.a0(remembered4);
                    }
                    composer4.p(false);
                    DateRangeMath.BudgetSummaryBar(size, size2, (X6.a_2)remembered4, (X6.a_2)this.second, (X6.a_2)this.third, (PdfPageRenderer)this.fourth, composer4, 0);
                }
                break;
            default:
                o_2 composer5 = (o_2)obj;
                if ((((Number)obj2).intValue() & 3) == 2 && composer5.x()) {
                    composer5.K();
                } else {
                    HomeState homeState = (HomeState)this.second;
                    // isCloudBackupEnabled is a boxed Boolean and goes to ToggleSection as is,
                    // null included.
                    Boolean bool = homeState.isCloudBackupEnabled;
                    composer5.Q(-1992750797);
                    // The ActionHandler also receives state, but only homeState and fourth are
                    // checked for changes.
                    boolean changedInputs5 = composer5.h(homeState) | composer5.f((X6.a_2)this.fourth);
                    Object remembered5 = composer5.G();
                    if (changedInputs5 || remembered5 == b0.k.a) {
                        remembered5 = new ActionHandler(homeState, (X6.a_2)this.fourth, this.state, 6);
                        composer5.a0(remembered5);
                    }
                    composer5.p(false);
                    MyIncomeComposablesKt.ToggleSection(null, (PdfPageRenderer)this.first, bool, (NavigationCallback)this.third, (X6.a_2)remembered5, composer5, 0);
                }
                break;
        }
        return unit;
    }
}
