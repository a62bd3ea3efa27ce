/*
 * Serializable singleton route whose instances all compare equal and share one constant hash code.
 * Its serializer comes from RouteProvider(28) through a lazy in PUBLICATION mode: concurrent first
 * calls may each run the provider, but every caller gets the one value that is published.
 */
package app.calendar2;

import app.items.RouteProvider;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class TransactionsRoute {
    public static final TransactionsRoute INSTANCE = new TransactionsRoute();

    public static final Object serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new RouteProvider(28));

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any TransactionsRoute equals this one, which is consistent with the constant hash code.
        if (!(obj instanceof TransactionsRoute)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 486640601;
    }

    public final KSerializer serializer() {
        Object value = ((Lazy) serializerLazy).getValue();
        return (KSerializer) value;
    }

    @Override
    public final String toString() {
        return "TransactionsRoute";
    }
}
