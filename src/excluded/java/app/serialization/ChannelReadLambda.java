/*
 * Suspend lambda that yields true when its stored value is non-null, and otherwise the result of
 * the channel's f call. invoke builds a fresh copy bound to the given continuation, stores the
 * first argument on it, and runs it at once. The body returns directly, without suspending.
 */
package app.serialization;

import app.ui.picker.ScreenComponentsKt;

import io.ktor.utils.io.n_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ChannelReadLambda extends SuspendLambda implements Function2 {
    public Object value;
    public final n_2 channel;

    public ChannelReadLambda(n_2 channel, Continuation continuation) {
        super(2, continuation);
        this.channel = channel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ChannelReadLambda lambda = new ChannelReadLambda(channel, continuation);
        // Storing the first argument on the copy lets invokeSuspend test it, while the original
        // instance's value stays untouched.
        lambda.value = obj;
        return lambda;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ChannelReadLambda) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object rethrowIfFailure) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The resume argument goes to ScreenComponentsKt.rethrowIfFailure before the check runs.
        ScreenComponentsKt.rethrowIfFailure(rethrowIfFailure);
        // The channel is consulted only when value is null, because || short-circuits.
        return Boolean.valueOf(value != null || channel.f());
    }
}
