/*
 * Singleton that exposes one serializer, made through I3.g_2.u in PUBLICATION mode from
 * RouteProvider(11) and returned by every serializer() call.
 */
package app.reminders;

import C7.a_2;
import C7.f_2;

import app.items.RouteProvider;

import K6.g_2;
import K6.h_2;

@f_2
public final class SettingsSerializer {
    
    public static final SettingsSerializer INSTANCE;
    // Serializer created lazily on first use
    public static final Object lazySerializer;
    
    static {
        SettingsSerializer settingsSerializer = new SettingsSerializer();
        INSTANCE = settingsSerializer;
        lazySerializer = I3.g_2.u(h_2.PUBLICATION, new RouteProvider(11));
    }

    public final a_2 serializer() {
        // Casts the stored object to g_2 and its value to a_2; both casts depend on what the
        // static block stores.
        return (a_2) ((g_2) lazySerializer).getValue();
    }
}
