/*
 * Holds the state of a suspended SyncCoordinator.runSync call and re-enters runSync with this
 * object when resumed.
 */
package app.sync;

public final class SyncContinuation extends Q6.c_2 {
    public final SyncCoordinator owner;
    public int label;
    public SyncCoordinator parent;
    public Object result;

    public SyncContinuation(SyncCoordinator syncCoordinator, O6.c_2 continuation) {
        super(continuation);
        this.owner = syncCoordinator;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets only the sign bit and keeps the low bits that mark the resume point. For example,
        // label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.owner.runSync(this);
    }
}
