/*
 * Saves the state of SpendingRepository.refresh across a suspension: the draft filter store, two
 * DateRangeLabel values, a MutableStateFlowHolder, the current value and the mapper held in lock.
 */
package app.report.filter;

import app.transactions.filter.DateRangeFilter;
import app.transactions.filter.DateRangeLabel;

import export.ExportStatementMapper;

import flow.MutableStateFlowHolder;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveContinuation extends ContinuationImpl {
    public DateRangeFilter draftStore;
    public DateRangeLabel pendingWrite;
    public DateRangeLabel retryTarget;
    public MutableStateFlowHolder session;
    public Object current;
    public ExportStatementMapper lock;
    public int stateBits;
    /**
     * This field is mutable and separate from owner2; owner2 is the repository this continuation
     * actually re-enters.
     */
    public SpendingRepository owner;
    public Object resumeValue;
    public final SpendingRepository owner2;

    public SaveContinuation(SpendingRepository spendingRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner2 = spendingRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resumeValue = obj;
        // The sign bit marks the resume. refresh is then re-entered with false as its flag and
        // this object as its continuation.
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner2.refresh(false, this);
    }
}
