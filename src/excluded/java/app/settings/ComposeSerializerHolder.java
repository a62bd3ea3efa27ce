/*
 * Exposes one shared instance whose serializer() reads the value held by serializerLazy, which is
 * built once at class load from RouteProvider(4), and casts it to C7.a_2.
 */
package app.settings;

import app.items.RouteProvider;

@C7.f_2
public final class ComposeSerializerHolder {
    public static final ComposeSerializerHolder INSTANCE = new ComposeSerializerHolder();
    public static final Object serializerLazy = I3.g_2.u(K6.h_2.PUBLICATION, new RouteProvider(4));

    public final C7.a_2 serializer() {
        return (C7.a_2) ((K6.g_2) serializerLazy).getValue();
    }
}
