/*
 * Yields start minus end, narrowed to int and boxed anew on each call.
 */
package budgets;

public final class DurationDiff implements kotlin.jvm.functions.Function0 {
    public final long start;
    public final long end;

    public DurationDiff(long start, long end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public final Object invoke() {
        // The cast keeps the low 32 bits: 5,000,000,000 minus 0 yields 705,032,704.
        return Integer.valueOf((int) (start - end));
    }
}
