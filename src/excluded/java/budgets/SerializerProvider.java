/*
 * Returns the DayTransactionsRouteSerializer singleton, the same object on every call.
 */
package budgets;

import C7.a_2;

public final class SerializerProvider {
    public final a_2 serializer() {
        return DayTransactionsRouteSerializer.INSTANCE;
    }
}
