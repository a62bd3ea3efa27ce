/*
 * Orders Pair objects by their Integer second value, largest first, by swapping the arguments to
 * compareValues. For example, second values 3 and 5 compare as positive, so 5 sorts ahead. A null
 * second value sorts last.
 */
package app.calendar2;

import java.util.Comparator;
import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;

public final class DescendingComparator implements Comparator {
    @Override
    public final int compare(Object param1, Object param2) {
            Pair entry1 = (Pair) param1;
            Integer int1 = (Integer) entry1.getSecond();
            Pair entry2 = (Pair) param2;
            Integer int2 = (Integer) entry2.getSecond();
            return ComparisonsKt.compareValues(int2, int1);
    }
}
