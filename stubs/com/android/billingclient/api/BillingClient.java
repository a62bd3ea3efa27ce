// Stand-in for Google Play Billing Library (com.android.billingclient.api, not served here): answers unpaid; called members only.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.VisibleForTesting;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A store that sells nothing: it connects, lists only the products tests put in
 * {@link #productsForTests}, holds no purchases, and a launched purchase flow ends as USER_CANCELED.
 */
public abstract class BillingClient {
    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
        int NETWORK_ERROR = 12;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    /**
     * Tests only: product id -> product type ({@link ProductType}) of the purchases the store
     * reports as owned (purchased and acknowledged). Empty outside tests, so the app is unpaid.
     */
    @VisibleForTesting
    public static final Map<String, String> ownedProductsForTests = new ConcurrentHashMap<>();

    /**
     * Tests only: product id -> formatted price of the one-time products the store lists. Empty
     * outside tests, so nothing is offered.
     */
    @VisibleForTesting
    public static final Map<String, String> productsForTests = new ConcurrentHashMap<>();

    /** Tests only: the product ids of each purchase flow launched, in order. */
    @VisibleForTesting
    public static final List<String> launchedFlowsForTests = new CopyOnWriteArrayList<>();

    public abstract boolean isReady();
    public abstract void startConnection(BillingClientStateListener listener);
    public abstract void endConnection();
    public abstract void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener);
    public abstract void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener);
    public abstract void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener);
    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public static Builder newBuilder(Context context) { return new Builder(context); }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        /**
         * The context is ignored, so a null one is accepted, while the library's build() throws
         * IllegalArgumentException when no valid Context was given.
         */
        private Builder(Context context) { }

        public Builder setListener(PurchasesUpdatedListener listener) { this.listener = listener; return this; }

        /**
         * Only returns the builder, and build() never checks for it, while the library's build()
         * throws IllegalArgumentException when pending purchases were never enabled.
         */
        public Builder enablePendingPurchases() { return this; }

        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            return new LocalBillingClient(listener);
        }
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    private static final class LocalBillingClient extends BillingClient {
        private final PurchasesUpdatedListener purchasesListener;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private boolean connected;

        LocalBillingClient(PurchasesUpdatedListener purchasesListener) { this.purchasesListener = purchasesListener; }

        @Override public boolean isReady() { return connected; }

        @Override
        public void startConnection(BillingClientStateListener listener) {
            // Marks the client ready and calls back with OK before returning, binding no service,
            // while the library connects to the Play Store service and reports setup later.
            connected = true;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK));
        }

        @Override public void endConnection() { connected = false; }

        /** OK with the requested one-time products found in {@link #productsForTests}. */
        @Override
        public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
            if (!connected) {
                listener.onProductDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), new ArrayList<>());
                return;
            }
            List<ProductDetails> details = new ArrayList<>();
            for (QueryProductDetailsParams.Product product : params.getProductList()) {
                String price = productsForTests.get(product.getProductId());
                if (price != null && ProductType.INAPP.equals(product.getProductType())) {
                    details.add(ProductDetails.oneTime(product.getProductId(), price));
                }
            }
            listener.onProductDetailsResponse(result(BillingResponseCode.OK), details);
        }

        @Override
        public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
            if (!connected) {
                listener.onQueryPurchasesResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), Collections.emptyList());
                return;
            }
            List<Purchase> purchases = new ArrayList<>();
            for (Map.Entry<String, String> owned : ownedProductsForTests.entrySet()) {
                if (owned.getValue().equals(params.getProductType())) {
                    purchases.add(new Purchase(owned.getKey(), "token-" + owned.getKey(), Purchase.PurchaseState.PURCHASED, true));
                }
            }
            listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), purchases);
        }

        @Override
        public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
            // Ignores the connection state, so it answers even before startConnection, where the
            // library gives SERVICE_DISCONNECTED; a token counts only if it equals "token-" plus
            // an owned id, the form queryPurchasesAsync hands out.
            boolean owned = false;
            for (String id : ownedProductsForTests.keySet()) {
                if (("token-" + id).equals(params.getPurchaseToken())) owned = true;
            }
            listener.onAcknowledgePurchaseResponse(result(owned ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED));
        }

        /** The flow "opens" and the user backs out: USER_CANCELED reaches the purchases listener. */
        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            if (!connected) return result(BillingResponseCode.SERVICE_DISCONNECTED);
            for (BillingFlowParams.ProductDetailsParams p : params.getProductDetailsParamsList()) {
                launchedFlowsForTests.add(p.getProductDetails().getProductId());
            }
            mainHandler.post(() -> purchasesListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
            return result(BillingResponseCode.OK);
        }
    }
}
