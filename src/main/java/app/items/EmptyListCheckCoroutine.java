/*
 * Runs as a coroutine body that calls onEmpty when the captured list is empty and does nothing
 * otherwise. invoke creates a fresh instance with the given continuation and runs it with Unit.
 */
package app.items;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

public final class EmptyListCheckCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List $list;
    public final Function0 $onEmpty;

    public EmptyListCheckCoroutine(List list, Function0 onEmpty, Continuation continuation) {
        super(2, continuation);
        this.$list = list;
        this.$onEmpty = onEmpty;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new EmptyListCheckCoroutine(this.$list, this.$onEmpty, continuation);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((EmptyListCheckCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the failure if the resumed result carries one, so the list check runs only on a
        // successful result.
        ResultKt.throwOnFailure(obj);
        // The list reference is stored, not copied, so emptiness is judged when the body runs
        // rather than when the coroutine is created.
        if (this.$list.isEmpty()) {
            this.$onEmpty.invoke();
        }
        // There is no suspension point, so the body completes in this single call.
        return Unit.INSTANCE;
    }
}
