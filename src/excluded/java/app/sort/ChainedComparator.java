/*
 * Orders objects by a list of key functions in priority order. Each function's result is cast to
 * Comparable, and the first non-zero result of u0_2.u for a pair decides the order.
 */
package app.sort;

import Z4.u0_2;

import java.util.Comparator;

public final class ChainedComparator implements Comparator {
    public final X6.c_2[] comparators;

    public ChainedComparator(X6.c_2[] functions) {
        comparators = functions;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        // With an empty array, or when every key compares as 0, the objects count as equal and 0
        // is returned.
        int result = 0;

        X6.c_2[] comparators = this.comparators;
        int length = comparators.length;

        for (int i = 0; i < length; ++i) {
            X6.c_2 fn = comparators[i];

            // A key value that isn't Comparable throws ClassCastException here.
            Comparable v1 = (Comparable) fn.invoke(o1);
            Comparable v2 = (Comparable) fn.invoke(o2);

            int cmp = u0_2.u(v1, v2);

            if (cmp != 0) {
                result = cmp;
                break;
            }
        }

        return result;
    }
}
