/*
 * Resumes a suspended SuspendBlock.delegate call. invokeSuspend stores the incoming result, marks
 * state, and calls delegate again with this object as its continuation.
 */
package app.ui.session;

public final class ResumableCall extends Q6.c_2 {
    public SuspendBlock savedBlock;
    public final SuspendBlock suspendFunction;
    public java.lang.Object result;
    public int state;

    public ResumableCall(SuspendBlock suspendFunction, Q6.c_2 continuationImpl) {
        super(continuationImpl);
        this.suspendFunction = suspendFunction;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object obj) {
        result = obj;
        // sets the resumed flag before re-entering the suspend function
        state = state | Integer.MIN_VALUE;
        return suspendFunction.delegate(null, null, this);
    }
}
