/*
 * Suspend lambda with a FlowCollector receiver that reads the view model's selectedDayState and
 * passes a new UpdateStateFlow to o7.F_2.A with the view model's scope, but only while that state
 * is null. create makes a fresh instance bound to the same view model, and invoke runs that
 * instance straight through without suspending.
 */
package app.calendar2;

import androidx.lifecycle.ViewModelKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Coroutine that launches {@link UpdateStateFlow} in the view model's scope while no day state is set.
 */
public final class InitIfEmptyCoroutine extends SuspendLambda implements Function2 {

    public final OverviewViewModel viewModel;

    public InitIfEmptyCoroutine(OverviewViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        InitIfEmptyCoroutine initializer = new InitIfEmptyCoroutine(this.viewModel, continuation);
        return initializer;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        // The receiver is cast to FlowCollector but is not stored on the new instance; only the
        // continuation is passed to it.
        InitIfEmptyCoroutine coroutine = (InitIfEmptyCoroutine) create((FlowCollector) obj, continuation);
        Unit unit = Unit.INSTANCE;
        // invokeSuspend returns without suspending, so its return value is dropped here and Unit
        // is returned directly.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the resumed result carries a failure, it is rethrown before the view model is read.
        ResultKt.throwOnFailure(result);

        if (this.viewModel.selectedDayState.getValue() == null) {
            // A later run that finds a non-null selectedDayState skips this call entirely.
            o7.F_2.A(ViewModelKt.getViewModelScope(this.viewModel), null, null, new UpdateStateFlow(this.viewModel, null), 3);
        }
        return Unit.INSTANCE;
    }
}
