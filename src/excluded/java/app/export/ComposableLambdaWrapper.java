/*
 * Captures the arguments of one of three composable calls so the call can be replayed later with a
 * composer and a changed value. Each constructor fixes kind and stores its arguments in the
 * shared, loosely typed fields. invoke casts the fields back and forwards them: kind 0 goes to
 * ExportScreens.ExportFormContent, kind 1 to MyIncomeComposablesKt.DashboardRoute, and any other
 * kind to UiUtils.ShowFilterPanel. Every branch forwards flags derived from the captured flags
 * field.
 */
package app.export;

import accounts.MyIncomeComposablesKt;
import app.budget3.UiUtils;
import app.core.ValueHandler;
import app.dispatch.NavigationCallback;
import app.dispatch.ReferenceDispatcher;
import app.home.DashboardState;
import app.queue.ui.LoadedState;
import app.ui.export.ExportScreens;

public final class ComposableLambdaWrapper implements functions.Function2 {
    // Selects which composable invoke() forwards to.
    public final int kind;
    public final Object target;
    public final functions.Function0 arg1;
    public final functions.Function1 arg2;
    public final base.Function arg3;
    public final functions.Function1 arg4;
    public final base.Function arg5;
    public final base.Function arg6;
    public final base.Function arg7;
    public final base.Function arg8;
    public final int flags;

    /**
     * Kind 0 stores the Function1 values arg3 and arg5 and the Function0 values arg6 to arg8 in
     * base.Function fields, so invoke must cast them back to exactly those types.
     */
    public ComposableLambdaWrapper(ExportLoadedState target, functions.Function0 arg1,
                            functions.Function1 arg2, functions.Function1 arg3, functions.Function1 arg4,
                            functions.Function1 arg5, functions.Function0 arg6, functions.Function0 arg7,
                            functions.Function0 arg8, int flags) {
        this.kind = 0;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.arg6 = arg6;
        this.arg7 = arg7;
        this.arg8 = arg8;
        this.flags = flags;
    }

    /**
     * Kind 1 stores each parameter by field name, not by position, so the second parameter lands
     * in arg6. invoke reads the fields in the order arg1, arg6, arg7, arg8, arg2, arg3, arg4,
     * arg5, which restores this parameter order for DashboardRoute.
     */
    public ComposableLambdaWrapper(DashboardState target, NavigationCallback arg1,
                            ValueHandler arg6, NavigationCallback arg7, NavigationCallback arg8,
                            ValueHandler arg2, NavigationCallback arg3, ReferenceDispatcher arg4,
                            NavigationCallback arg5, int flags) {
        this.kind = 1;
        this.target = target;
        this.arg1 = arg1;
        this.arg6 = arg6;
        this.arg7 = arg7;
        this.arg8 = arg8;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.flags = flags;
    }

    /**
     * Kind 2 works the same way: invoke reads arg1, arg6, arg2, arg3, arg4, arg5, arg7, arg8,
     * which matches this constructor's parameter list for ShowFilterPanel.
     */
    public ComposableLambdaWrapper(LoadedState target, functions.Function0 arg1,
                            functions.Function0 arg6, functions.Function1 arg2, functions.Function1 arg3,
                            functions.Function1 arg4, functions.Function1 arg5, functions.Function1 arg7,
                            functions.Function1 arg8, int flags) {
        this.kind = 2;
        this.target = target;
        this.arg1 = arg1;
        this.arg6 = arg6;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.arg7 = arg7;
        this.arg8 = arg8;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (kind) {
            case 0: {
                runtime.Composer2 c = (runtime.Composer2) composer;
                ((Integer) changed).intValue();
                // Sets the lowest bit of the captured flags before passing them to
                // updateChangedFlags. For example, flags of 0 reach updateChangedFlags as 1.
                int changed5 = runtime.ComposerKt.updateChangedFlags(flags | 1);
                ExportLoadedState exportLoadedState = (ExportLoadedState) this.target;
                // These casts match what the kind 0 constructor accepted, and kind is final, so
                // they hold for objects built that way.
                ExportScreens.ExportFormContent(exportLoadedState, arg1, arg2, (functions.Function1) arg3, arg4, (functions.Function1) arg5, (functions.Function0) arg6, (functions.Function0) arg7, (functions.Function0) arg8, c, changed5);
                return base.Unit.INSTANCE;
            }
            case 1: {
                runtime.Composer2 c = (runtime.Composer2) composer;
                ((Integer) changed).intValue();
                int changed5 = runtime.ComposerKt.updateChangedFlags(flags | 1);
                NavigationCallback navigationCallback = (NavigationCallback) this.arg1;
                ValueHandler valueHandler = (ValueHandler) this.arg6;
                NavigationCallback navigationCallback2 = (NavigationCallback) this.arg7;
                NavigationCallback navigationCallback3 = (NavigationCallback) this.arg8;
                ValueHandler valueHandler2 = (ValueHandler) this.arg2;
                NavigationCallback navigationCallback4 = (NavigationCallback) this.arg3;
                ReferenceDispatcher referenceDispatcher = (ReferenceDispatcher) this.arg4;
                NavigationCallback navigationCallback5 = (NavigationCallback) this.arg5;
                DashboardState dashboardState = (DashboardState) this.target;
                MyIncomeComposablesKt.DashboardRoute(dashboardState, navigationCallback, valueHandler, navigationCallback2, navigationCallback3, valueHandler2, navigationCallback4, referenceDispatcher, navigationCallback5, c, changed5);
                return base.Unit.INSTANCE;
            }
            // Reached for kind 2, the only other value any constructor assigns.
            default: {
                runtime.Composer2 c = (runtime.Composer2) composer;
                ((Integer) changed).intValue();
                int changed5 = runtime.ComposerKt.updateChangedFlags(flags | 1);
                LoadedState loadedState = (LoadedState) this.target;
                UiUtils.ShowFilterPanel(loadedState, arg1, (functions.Function0) arg6, arg2, (functions.Function1) arg3, arg4, (functions.Function1) arg5, (functions.Function1) arg7, (functions.Function1) arg8, c, changed5);
                return base.Unit.INSTANCE;
            }
        }
    }
}
