// Stand-in for Google Play Billing Library (com.android.billingclient.api, not served here): answers unpaid; called members only.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
