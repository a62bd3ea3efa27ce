/*
 * Holds a payload and flags for a suspend step. Every constructor passes 3 and the continuation to
 * Q6.i_2. No constructor sets label or the two result fields, which are left for the native e and
 * invokeSuspend.
 */
package app.budget.ui;

public final class ResumableSuspendFunction extends Q6.i_2 implements X6.f_2 {
    public Object firstResult;
    public Object secondResult;
    public final Object payload;
    public int label;
    public final int flags;

    public ResumableSuspendFunction(O6.c_2 continuation,
                                    Object payload,
                                    int flags) {
        super(3, continuation);
        this.flags = flags;
        this.payload = payload;
    }

    public ResumableSuspendFunction(X6.e_2 block,
                                    O6.c_2 continuation) {
        super(3, continuation);
        flags = 15;
        // Fixes flags at 15 and needs block to be a Q6.i_2, or the cast throws ClassCastException.
        payload = (Q6.i_2) block;
    }

    /**
     * Does the same as the first constructor, but takes payload and continuation in swapped order.
     */
    public ResumableSuspendFunction(Object payload, O6.c_2 continuation, int flags) {
        super(3, continuation);
        this.flags = flags;
        this.payload = payload;
    }

    private final native Object l(Object value);

    private final native Object m(Object value);

    @Override
    public final native Object e(Object first, Object second, Object third);

    @Override
    public final native Object invokeSuspend(Object result);
}
