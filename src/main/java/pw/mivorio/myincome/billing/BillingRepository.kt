/*
 * Connects to Play Billing, reads the premium product and the owned purchases, and writes both
 * into a local Room database. Everything that observes premium reads only that database. The
 * control path runs from resumeTransaction through the connection callback to refresh. From
 * refresh, the purchases go to handlePurchases, which acknowledges a purchase if needed and then
 * stores the status. New purchases from the store's purchase flow arrive through
 * onPurchasesUpdated and go the same way. launchBillingFlow depends on a refresh that has already
 * completed its product-details query.
 */
package pw.mivorio.myincome.billing

import android.app.Activity
import android.content.Context
import app.common.core.billing.Sku
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Premium purchase through Play Billing. The premium state and the store's product details are kept
 * in [LocalBillingDatabase]; premium is false until a purchased, acknowledged [PREMIUM_SKU] is seen.
 */
class BillingRepository(context: Context) : PurchasesProvider, PurchasesUpdatedListener, BillingClientStateListener {

    private val database = LocalBillingDatabase.getInstance(context)
    /**
     * The SupervisorJob keeps one failed database write from cancelling later writes. The writes
     * run on the IO dispatcher.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Purchase updates reach onPurchasesUpdated because this object is registered as the listener.
     */
    private val billingClient: BillingClient = BillingClient.newBuilder(context.applicationContext)
        .setListener(this)
        .enablePendingPurchases()
        .build()

    /**
     * When no status row has been stored yet, the value is null, and it is mapped to false.
     */
    override val premium: Flow<Boolean> =
        database.getCategoryDao().getPremiumStatus().map { it?.isPurchased == true }

    /**
     * These four accessors all return the same premium flow.
     */
    fun premiumStatus(): Flow<Boolean> = premium
    fun purchaseStatus(): Flow<Boolean> = premium
    fun purchasedFlow(): Flow<Boolean> = premium
    fun observePremium(): Flow<Boolean> = premium

    /**
     * Suspends until the database has emitted its first value.
     */
    override suspend fun isPremium(): Boolean = premium.first()

    /** The products on sale, as last read from the store. */
    val skuDetailsFlow: Flow<List<Sku>> = database.getPurchaseDao().getSkuDetails().map { list ->
        list.map { Sku(it.sku, it.type, it.price, it.title, it.description, it.originalJson) }
    }

    /** Connects to the store (if not connected) and reads the products and the owned purchases. */
    fun resumeTransaction() {
        // If the client is not ready, refresh runs later, from onBillingSetupFinished.
        if (billingClient.isReady) refresh() else billingClient.startConnection(this)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // If setup fails, nothing is queried, and productDetails stays empty.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) refresh()
    }

    /**
     * After a disconnect isReady is false, so the next resumeTransaction call connects again.
     */
    override fun onBillingServiceDisconnected() {}

    /** The store's product details from the last query; the purchase flow needs them. */
    private var productDetails: List<ProductDetails> = emptyList()

    private fun refresh() {
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(PREMIUM_SKU)
            .setProductType(BillingClient.ProductType.INAPP)
            .build()
        val params = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
        // The product query and the purchases query run independently, and their callbacks can
        // arrive in either order.
        billingClient.queryProductDetailsAsync(params) { result, details ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                // This in-memory copy is what launchBillingFlow searches.
                productDetails = details
                scope.launch {
                    database.getPurchaseDao().insert(details.map {
                        // The price is null for a product with no one-time offer. originalJson is
                        // always stored as null.
                        AugmentedSkuDetails(it.productId, it.productType, it.oneTimePurchaseOfferDetails?.formattedPrice,
                            it.title, it.description, null)
                    })
                }
            }
        }
        val purchasesParams = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        // Owned purchases found by this query go through the same path as new ones.
        billingClient.queryPurchasesAsync(purchasesParams) { result, purchases ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) handlePurchases(purchases)
        }
    }

    /** Opens the store's purchase flow for [sku] over [activity]. */
    fun launchBillingFlow(activity: Activity, sku: Sku) {
        // Returns without any effect if the products have not loaded yet or if sku is not among
        // them.
        val details = productDetails.firstOrNull { it.productId == sku.sku } ?: return
        val params = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build()))
            .build()
        billingClient.launchBillingFlow(activity, params)
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            handlePurchases(purchases)
        }
    }

    /** Records premium for a purchased [PREMIUM_SKU], acknowledging it first when needed. */
    private fun handlePurchases(purchases: List<Purchase>) {
        // Only the first premium purchase in the PURCHASED state counts. Pending purchases are
        // skipped.
        val purchase = purchases.firstOrNull {
            PREMIUM_SKU in it.products && it.purchaseState == Purchase.PurchaseState.PURCHASED
        } ?: return
        if (purchase.isAcknowledged) {
            scope.launch { database.getCategoryDao().insert(PremiumStatus(isPurchased = true)) }
        } else {
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            // Premium is recorded only after the acknowledgement succeeds. This class only ever
            // writes true.
            billingClient.acknowledgePurchase(params) { result ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    scope.launch { database.getCategoryDao().insert(PremiumStatus(isPurchased = true)) }
                }
            }
        }
    }

    companion object {
        /**
         * The product id used both to query the store and to match purchases.
         */
        const val PREMIUM_SKU = "premium"
    }
}
