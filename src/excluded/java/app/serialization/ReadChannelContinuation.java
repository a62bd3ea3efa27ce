/*
 * Keeps the state of a suspended DelegatingCollector.emit call. Resuming stores the result, sets
 * the sign bit of label, and reenters emit with a null value and this continuation.
 */
package app.serialization;

import app.flow.Collector;
import app.report.filter.DelegatingCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadChannelContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public Collector collector;

    public final DelegatingCollector channel;

    public ReadChannelContinuation(DelegatingCollector channel, Continuation continuation) {
        super(continuation);
        this.channel = channel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption of this continuation.
        this.label |= Integer.MIN_VALUE;
        // The value of emit, the suspension marker included, is returned unchanged.
        return channel.emit(null, this);
    }
}
