/*
 * Exposes one lazily built serializer shared through INSTANCE. The holder is created at class
 * load, and serializer() reads its value on each call.
 */
package accounts;

import app.calendar2.NavRouteProvider;

import app.ui.helpers.ComposeUtils;

import C7.a_2;
import C7.f_2;

import K6.g_2;
import K6.h_2;

@f_2
public final class LoadedSerializers {
    public static final LoadedSerializers INSTANCE = new LoadedSerializers();
    public static final Object serializerLazy = ComposeUtils.createStateHolder(h_2.PUBLICATION, new NavRouteProvider(2));

    public final a_2 serializer() {
        return (a_2) ((g_2) serializerLazy).getValue();
    }
}
