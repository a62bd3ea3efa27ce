/*
 * Adapts one of four IntPlusRef singletons to java.util.function.BiFunction, choosing between them
 * by the selector fixed at construction.
 */
package app.calendar2;

import java.util.function.BiFunction;

public final class ComparisonFunction implements BiFunction {
    public final int selector;

    public ComparisonFunction(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object apply(Object param1, Object param2) {
        // Selectors 0, 1 and 2 pick IntPlusRefA, B and C. Any other value, negatives included,
        // falls through to IntPlusRefD. Each result is cast to Integer.
        switch (selector) {
            case 0:
                IntPlusRefA refA = IntPlusRefA.INSTANCE;
                return (Integer) refA.invoke(param1, param2);
            case 1:
                IntPlusRefB refB = IntPlusRefB.INSTANCE;
                return (Integer) refB.invoke(param1, param2);
            case 2:
                IntPlusRefC refC = IntPlusRefC.INSTANCE;
                return (Integer) refC.invoke(param1, param2);
            default:
                IntPlusRefD refD = IntPlusRefD.INSTANCE;
                return (Integer) refD.invoke(param1, param2);
        }
    }
}
