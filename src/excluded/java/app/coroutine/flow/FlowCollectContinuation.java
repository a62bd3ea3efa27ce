/*
 * Holds the state that FlowCollectOwner.collect keeps across a suspension: the collector, the flow
 * state, the two maps, the last value and an in-progress iterator. Keeping the iterator here lets
 * a loop over a map continue at the same entry after resuming.
 */
package app.coroutine.flow;

import java.util.Iterator;
import java.util.Map;

public final class FlowCollectContinuation extends Q6.c_2 {
    public final FlowCollectOwner owner;
    public int label;
    public Object result;
    public FlowCollectState collector;
    public x7.a_2 flowState;
    public Map pending;
    public Map values;
    public Object lastValue;
    public Iterator iterator;

    public FlowCollectContinuation(FlowCollectOwner flowCollectOwner, Q6.c_2 continuation) {
        super(continuation);
        this.owner = flowCollectOwner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets only the sign bit and keeps the low bits that mark the resume point. For example,
        // label 3 becomes 0x80000003.
        this.label |= Integer.MIN_VALUE;
        return this.owner.collect(this);
    }
}
