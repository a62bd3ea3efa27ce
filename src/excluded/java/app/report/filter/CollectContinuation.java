/*
 * Holds the suspended state of BudgetCollector.emit and calls that method again when the coroutine
 * resumes.
 */
package app.report.filter;

import budget.BudgetCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectContinuation extends ContinuationImpl {
    public int stateBits;
    public final BudgetCollector owner;
    public Object resumeValue;

    public CollectContinuation(BudgetCollector budgetCollector, Continuation continuation) {
        super(continuation);
        this.owner = budgetCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resumeValue = obj;
        // Setting the sign bit flags a resume; for example, a stateBits of 1 becomes -2147483647.
        // emit then receives null as its value, so any state it needs must come from this object.
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
