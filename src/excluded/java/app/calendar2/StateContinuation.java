/*
 * Continuation that stores the result it is resumed with and re-enters D_2.a with itself, so that
 * method can read the stored result and label.
 */
package app.calendar2;

import C5.D_2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

public final class StateContinuation extends ContinuationImpl {
    public FlowCollector scope;
    public Object result;
    public int label;
    public final D_2 source;

    public StateContinuation(D_2 source, Continuation continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label while leaving its lower bits as they were, so a label of 1
        // becomes Integer.MIN_VALUE + 1.
        this.label |= Integer.MIN_VALUE;
        return this.source.a(null, this);
    }
}
