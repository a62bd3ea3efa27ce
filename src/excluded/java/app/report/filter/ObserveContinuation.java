/*
 * Keeps the state of SpendingRepository.applyFilter while it is suspended: the mapper held in
 * lock, the two DateRangeLabel values and the latest value. It then re-enters applyFilter when the
 * coroutine resumes.
 */
package app.report.filter;

import app.transactions.filter.DateRangeLabel;

import export.ExportStatementMapper;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ObserveContinuation extends ContinuationImpl {
    public ExportStatementMapper lock;
    public Object latest;
    public int stateBits;
    public DateRangeLabel target;
    public DateRangeLabel source;
    public final SpendingRepository owner;
    public Object resumeValue;

    public ObserveContinuation(SpendingRepository spendingRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = spendingRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resumeValue = obj;
        // Forcing the sign bit on flags the re-entry; for example, 0 becomes Integer.MIN_VALUE.
        // applyFilter receives null as its first argument.
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.applyFilter(null, this);
    }
}
