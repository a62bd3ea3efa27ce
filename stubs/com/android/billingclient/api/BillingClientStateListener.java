// Stand-in for Google Play Billing Library (com.android.billingclient.api, not served here): answers unpaid; called members only.
package com.android.billingclient.api;


public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);
    void onBillingServiceDisconnected();
}
