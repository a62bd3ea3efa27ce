package app.items;

import K2.K_2;

import K6.Unit;

import O6.Continuation;

import P6.CoroutineSingletons;

import Q6.SuspendLambda;

import X6.Function0;
import X6.Function2;

import java.util.List;

import o7.CoroutineScope;

/**
 * Runs a one-time check. If the list is empty when the coroutine body runs, onEmpty is called
 * once.
 */
public final class EmptyListCheckCoroutine extends SuspendLambda implements Function2 {
    public final List $list;
    public final Function0 $onEmpty;

    public EmptyListCheckCoroutine(List list, Function0 onEmpty, Continuation continuation) {
        super(2, continuation);
        this.$list = list;
        this.$onEmpty = onEmpty;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start gets a fresh instance with the same list and callback, so a run never shares
        // state with an earlier one.
        return new EmptyListCheckCoroutine(this.$list, this.$onEmpty, continuation);
    }

    @Override // X6.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((EmptyListCheckCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        K_2.U(obj);
        if (this.$list.isEmpty()) {
            this.$onEmpty.invoke();
        }
        return Unit.INSTANCE;
    }
}
