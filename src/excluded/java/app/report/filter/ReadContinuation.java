/*
 * Stores the suspended state of BudgetCollector.emit, including the collector kept in reader, and
 * feeds the resumed value back into emit.
 */
package app.report.filter;

import budget.BudgetCollector;

import flow.Collector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadContinuation extends ContinuationImpl {

    public int stateBits;
    public final BudgetCollector owner;
    public Object resumeValue;
    public Collector reader;

    public ReadContinuation(BudgetCollector budgetCollector, Continuation continuation) {
        super(continuation);
        this.owner = budgetCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resumeValue = obj;
        // OR-ing in the sign bit marks a resume; for example, 3 becomes -2147483645. The first
        // argument is null, so emit needs the saved fields.
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }

}
