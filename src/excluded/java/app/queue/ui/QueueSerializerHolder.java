/*
 * Keeps one shared serializer behind a Lazy requested with PUBLICATION mode and built from
 * NavRouteProvider(27).
 */
package app.queue.ui;

import app.calendar2.NavRouteProvider;
import app.ui.helpers.ComposeUtils;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

@C7.f_2
public final class QueueSerializerHolder {

    public static final QueueSerializerHolder INSTANCE = new QueueSerializerHolder();
    public static final Object serializerLazy = ComposeUtils.createStateHolder(LazyThreadSafetyMode.PUBLICATION, new NavRouteProvider(27));

    public final C7.a_2 serializer() {
        // Casts the held object to Lazy and its value to C7.a_2, so either cast throws
        // ClassCastException if another type is supplied.
        return (C7.a_2) ((Lazy) serializerLazy).getValue();
    }
}
