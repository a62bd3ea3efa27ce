/*
 * Records the suspended state of SpendingRepository.buildReport, with seven Object slots, L$0 to
 * L$6, for values that must survive a suspension.
 */
package app.report.filter;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepoFetchContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public Object L$3;
    public Object L$4;
    public Object L$5;
    public Object L$6;
    public Object resumeValue;
    public int stateBits;
    public final SpendingRepository owner;

    public RepoFetchContinuation(SpendingRepository spendingRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = spendingRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resumeValue = obj;
        // With the sign bit set, stateBits turns negative. All four real arguments go to
        // buildReport as null, so the slots above are the only state carried into the resumed
        // call.
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.buildReport(null, null, null, null, this);
    }
}
