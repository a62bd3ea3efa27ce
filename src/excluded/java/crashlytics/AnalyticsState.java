/*
 * Holds the listener, connector and a context object shared with AnalyticsBridge. Through the
 * second constructor, it instead holds an Android Context used to read a billing metadata flag.
 */
package crashlytics;

import Q3.NoOpConnector;

import Q4.n_2;

import V4.NoOpListener;

import android.content.Context;

import com.google.android.gms.internal.play_billing.zze;

import java.util.ArrayList;

public final class AnalyticsState {
    public volatile Object listener;
    public volatile Object connector;
    public final Object context;

    public AnalyticsState(n_2 container) {
        NoOpListener noOpListener = new NoOpListener();
        NoOpConnector noOpConnector = new NoOpConnector(14);
        this.listener = noOpListener;
        this.context = new ArrayList();
        this.connector = noOpConnector;
        // Registration comes last, so the bridge is built over a state whose listener, buffer and
        // connector are already set.
        container.register(new AnalyticsBridge(this));
    }

    /**
     * This form leaves listener and connector null. Here context must be a Context for
     * isBillingTestingEnabled to work.
     */
    public AnalyticsState(Object context) {
        this.context = context;
    }

    public boolean isBillingTestingEnabled() {
        Context context = (Context) this.context;
        try {
            // Flag 128 requests manifest metadata. A missing Bundle throws NullPointerException
            // and a missing package throws an exception too; the catch turns both into false.
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData
                    .getBoolean("com.google.android.play.billingclient.enableBillingOverridesTesting", false);
        } catch (Exception e) {
            zze.zzm("BillingClient", "Unable to retrieve metadata value for enableBillingOverridesTesting.", e);
            return false;
        }
    }
}
