/*
 * Links AnalyticsState to an analytics API that arrives later. Until registration succeeds, events
 * reach the state's current listener and are also kept in the state's buffer list. Once
 * registration succeeds, the buffered events are copied into a new ListenerSet and the state's
 * listener and connector are swapped, under the same lock that addListener takes. forwardEvent
 * always goes to whichever connector the state holds at that moment.
 */
package crashlytics;

import app.ui.screens3.ListenerConfig;
import app.ui.screens3.ListenerTimeout;

import W4.PendingEvent;

import V4.AnalyticsListener;
import V4.NoOpListener;

import U4.ConnectorWrapper;
import U4.a_2;

import p5.DeferredRegistrar;
import p5.b_2;

import G4.AnalyticsApi;
import G4.AnalyticsEventApi;

import o5.ListenerHandle;

import w3.ListenerSet;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public final class AnalyticsBridge
        implements AnalyticsListener, a_2, DeferredRegistrar {
    public final AnalyticsState state;

    public AnalyticsBridge(AnalyticsState state) {
        this.state = state;
    }

    @Override
    public void registerAnalyticsListener(b_2 deferredAnalyticsApi) {
        AnalyticsState s = state;
        Log.isLoggable("FirebaseCrashlytics", 3);
        AnalyticsApi analyticsApi = (AnalyticsApi) deferredAnalyticsApi.get();

        ConnectorWrapper listener = new ConnectorWrapper(analyticsApi, 0);
        ListenerConfig config = new ListenerConfig(9, false);

        // Registration is tried under "clx" first. A null handle falls back to "crash", and if
        // that attempt succeeds an update warning is logged.
        ListenerHandle handle = ((AnalyticsEventApi) analyticsApi).registerListener("clx", config);
        if (handle == null) {
            Log.isLoggable("FirebaseCrashlytics", 3);
            handle = ((AnalyticsEventApi) analyticsApi).registerListener("crash", config);
            if (handle != null) {
                Log.w(
                        "FirebaseCrashlytics",
                        "A new version of the Google Analytics for Firebase SDK is now available. For"
                            + " improved performance and compatibility with Crashlytics, please update to the"
                            + " latest version.",
                        null);
            }
        }

        // A null handle after both attempts leaves the state's listener and connector unchanged.
        if (handle != null) {
            Log.isLoggable("FirebaseCrashlytics", 3);
            ListenerSet listenerSet = new ListenerSet(26, false);
            ListenerTimeout connector = new ListenerTimeout(listener, TimeUnit.MILLISECONDS);
            // Locking state, the same lock addListener holds, keeps any event from slipping in
            // between copying the buffer and installing the new listener.
            synchronized (s) {
                Iterator<PendingEvent> iter = ((ArrayList<PendingEvent>) s.context).iterator();
                while (iter.hasNext()) {
                    Object event = iter.next();
                    listenerSet.add((PendingEvent) event);
                }
                config.listenerSet = listenerSet;
                config.timeout = connector;
                s.listener = listenerSet;
                s.connector = connector;
            }
        } else {
            Log.w(
                    "FirebaseCrashlytics",
                    "Could not register Firebase Analytics listener; a listener is already registered.",
                    null);
        }
    }

    @Override
    public void addListener(PendingEvent event) {
        synchronized (state) {
            // Events are buffered until a real listener replaces the no-op one
            if (state.listener instanceof NoOpListener) {
                ((ArrayList) state.context).add(event);
            }
            ((AnalyticsListener) state.listener).addListener(event);
        }
    }

    /**
     * The connector is cast to a_2, so whatever connector the state holds must implement it, or
     * this throws ClassCastException.
     */
    @Override
    public void forwardEvent(Bundle params) {
        ((a_2) state.connector).forwardEvent(params);
    }
}
