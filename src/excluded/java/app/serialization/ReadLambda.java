/*
 * Suspend lambda that reports whether the content part it receives is non-null. invoke builds a
 * copy bound to the given continuation, stores the part on it, and runs it at once. The body
 * returns directly, without suspending.
 */
package app.serialization;

import app.content2.ContentPart;
import app.ui.picker.ScreenComponentsKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ReadLambda extends SuspendLambda implements Function2 {
    public Object value;

    public ReadLambda(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The copy always gets arity 2, whatever arity this instance was built with.
        ReadLambda lambda = new ReadLambda(2, continuation);
        lambda.value = obj;
        return lambda;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // A first argument that is not a ContentPart fails here with ClassCastException, before
        // any check runs.
        return ((ReadLambda) create((ContentPart) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object rethrowIfFailure) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The resume argument goes to ScreenComponentsKt.rethrowIfFailure before the result is
        // built.
        ScreenComponentsKt.rethrowIfFailure(rethrowIfFailure);
        return Boolean.valueOf((ContentPart) value != null);
    }
}
