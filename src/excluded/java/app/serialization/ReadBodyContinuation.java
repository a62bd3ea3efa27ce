/*
 * Keeps the state of a suspended ReadBodyOwner.read call. Resuming stores the result, sets the
 * sign bit of label, and calls read again with a null first argument and this continuation.
 */
package app.serialization;

import app.flow.Collector;
import app.reader.ReadBodyOwner;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadBodyContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public Collector collector;
    public final ReadBodyOwner owner;

    public ReadBodyContinuation(ReadBodyOwner owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object object;
        this.result = obj;
        // Marks the call as a resumption of this continuation.
        this.label = label | Integer.MIN_VALUE;
        // Whatever read returns, the suspension marker included, is passed straight back.
        object = owner.read(null, this);
        return object;
    }
}
