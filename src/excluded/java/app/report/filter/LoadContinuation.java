/*
 * Carries the suspended state of DelegatingCollector.emit, and keeps the collector in reader while
 * the coroutine is suspended.
 */
package app.report.filter;

import flow.Collector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public Object resumeValue;
    public Collector reader;
    public final DelegatingCollector owner;
    public int stateBits;

    public LoadContinuation(DelegatingCollector delegatingCollector, Continuation continuation) {
        super(continuation);
        this.owner = delegatingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resumeValue = obj;
        // The sign bit marks this call as a resume; for example, a stateBits of 2 becomes
        // -2147483646. emit receives null as its value, so it must rely on the fields saved here.
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
