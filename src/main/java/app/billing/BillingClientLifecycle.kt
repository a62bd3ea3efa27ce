/*
 * Connects Google Play Billing to coroutine state flows for one premium subscription and one
 * lifetime in-app product. When setup reports OK, onBillingSetupFinished sends two product-detail
 * queries and then queries owned purchases. The detail answers arrive in onProductDetailsResponse
 * and are sorted by type into the details flows. Purchases from that query and from
 * onPurchasesUpdated both go through processPurchases, which filters them by product id, attempts
 * acknowledgement and publishes the in-app and subscription lists. billingClient must be assigned
 * before any of these run, and all async work runs in the supplied scope.
 */
package app.billing

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.pow

class BillingClientLifecycle constructor(
    private val context: Context,
    private val scope : CoroutineScope
) : ProductDetailsResponseListener {

    /**
     * These ids are only sent in the product-detail queries. processPurchases filters purchases
     * with its own literal id lists, so editing these alone does not change which purchases are
     * kept.
     */
    companion object {
        private val subsProductIds = listOf("myincome_subscription_premium")
        private val inAppProductIds = listOf("premium_lifetime")
    }

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so every
     * billing call depends on it being set first.
     */
    private lateinit var billingClient: BillingClient

    /**
     * This stays null until processPurchases first runs and then holds the filtered list, possibly
     * empty, so collectors can tell "not loaded" apart from "none owned".
     */
    private val subsPurchases = MutableStateFlow<List<Purchase>?>(null)
    val subsPurchasesFlow: StateFlow<List<Purchase>?> = subsPurchases.asStateFlow()

    private val inAppPurchases = MutableStateFlow<List<Purchase>?>(null)
    val inAppPurchasesFlow: StateFlow<List<Purchase>?> = inAppPurchases.asStateFlow()

    /**
     * These hold the last details that updateProductDetails delivered for each type; an empty or
     * failed response leaves the previous value in place.
     */
    private val subsProductDetails = MutableStateFlow<ProductDetails?>(null)

    private val inAppProductDetails = MutableStateFlow<ProductDetails?>(null)

    private val isReady = MutableStateFlow(false)
    val isReadyFlow = isReady.asStateFlow()

    private var retryDelayMs = 1000L

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Makes up to three attempts and returns true on OK or ITEM_ALREADY_OWNED. ERROR and
     * SERVICE_DISCONNECTED wait and try again, and the listed permanent codes stop at once. Any
     * other code moves to the next attempt without waiting. If no attempt succeeds it returns
     * false.
     */
    private suspend fun acknowledgePurchase(purchaseToken: String) : Boolean {
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()

        for (i in 1..3) {
            var responseCode: Int = 500
            var debugMessage: String? = null
            billingClient.acknowledgePurchase(acknowledgePurchaseParams) {
                responseCode = it.responseCode
                debugMessage = it.debugMessage
            }

            when(responseCode) {
                BillingResponseCode.OK -> {
                    return true
                }

                BillingResponseCode.ITEM_ALREADY_OWNED-> {
                    return true
                }

                // The wait is 2^i × 500 ms: 1000 ms after the first attempt, 2000 after the second
                // and 4000 after the third, though no attempt follows the third. The log only
                // fires when another attempt remains.
                BillingResponseCode.ERROR,
                BillingResponseCode.SERVICE_DISCONNECTED -> {
                    // exponential backoff before the next attempt
                    delay(2.0.pow(i).toLong() * 500L)
                    if (i < 3) {
                        Log.w("BillingClientLifecycle", "Retrying($i) to acknowledge token")
                    }
                }

                BillingResponseCode.SERVICE_UNAVAILABLE,
                BillingResponseCode.BILLING_UNAVAILABLE,
                BillingResponseCode.DEVELOPER_ERROR,
                BillingResponseCode.USER_CANCELED,
                BillingResponseCode.ITEM_UNAVAILABLE,
                BillingResponseCode.FEATURE_NOT_SUPPORTED,
                BillingResponseCode.ITEM_NOT_OWNED -> {
                    Log.e("BillingClientLifecycle", "Failed to acknowledge token")
                    // break leaves the for loop, not just the when, so control falls through to
                    // return false.
                    break
                }

                else -> {
                }
            }
        }

        return false
    }

    /**
     * Turns the callback of queryPurchasesAsync into a suspending call that returns the purchase
     * list for the given product type. The BillingResult is ignored, so a failed query yields
     * whatever list the callback delivers.
     */
    private suspend fun queryProductDetails(params: QueryPurchasesParams) : List<Purchase> {
        return suspendCoroutine { continuation ->
            billingClient.queryPurchasesAsync(params) { _, purchases ->
                continuation.resume(purchases)
            }
        }
    }

    /**
     * Splits purchases by product id; a purchase matching neither list is dropped, and one
     * matching both lists appears in both. Non-pending, unacknowledged purchases are acknowledged
     * one at a time, in-app first, and the Boolean result is not checked. The flows are written
     * only after every acknowledgement call has returned, so collectors see no purchase before all
     * retries finish.
     */
    private suspend fun processPurchases(purchasesList: List<Purchase>) {
        // Three subscription ids are accepted here, two of which are not in subsProductIds, so
        // those purchases are kept even though their details are never queried.
        val subsPurchases = purchasesList.filter { it.products.any { productId ->
            listOf("myincome_subscription_premium", "myincome_premium_monthly", "premium").contains(productId)
        } }

        val inAppPurchases = purchasesList.filter {
            it.products.contains("premium_lifetime")
        }

        inAppPurchases.forEach { purchase ->
            if (purchase.purchaseState != Purchase.PurchaseState.PENDING) {
                val ackAlreadyDone = purchase.isAcknowledged
                if (!ackAlreadyDone) {
                    val purchaseToken = purchase.purchaseToken
                    acknowledgePurchase(purchaseToken)
                }
            }
        }

        subsPurchases.forEach { purchase ->
            if (purchase.purchaseState != Purchase.PurchaseState.PENDING) {
                val ackAlreadyDone = purchase.isAcknowledged
                if (!ackAlreadyDone) {
                    val purchaseToken = purchase.purchaseToken
                    acknowledgePurchase(purchaseToken)
                }
            }
        }

        this.inAppPurchases.value = inAppPurchases
        this.subsPurchases.value = subsPurchases

        isReady.value = false
    }

    /**
     * Fetches INAPP and then SUBS purchases one after the other inside one coroutine; the
     * *Deferred values are plain lists, not concurrent jobs. It concatenates them in that order
     * and hands the result to processPurchases in a second launched coroutine.
     */
    private fun queryPurchases() {
        isReady.value = true

        val queryPurchasesParams = QueryPurchasesParams.newBuilder()
            .setProductType(ProductType.INAPP)
            .build()

        val queryPurchasesParams2 = QueryPurchasesParams.newBuilder()
            .setProductType(ProductType.SUBS)
            .build()

        scope.launch {
            val inAppDeferred = queryProductDetails(queryPurchasesParams)
            val subsDeferred = queryProductDetails(queryPurchasesParams2)

            val purchasesList = inAppDeferred + subsDeferred
            scope.launch {
                processPurchases(purchasesList)
            }
        }
    }

    /**
     * Only an OK setup triggers work; any other result is ignored, with no retry here. Both detail
     * queries report back to onProductDetailsResponse on this object, in whatever order they
     * complete, and purchases are queried without waiting for either.
     */
    fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode ==  BillingResponseCode.OK) {
            val subsProductsList = subsProductIds.map { productId ->
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(ProductType.SUBS)
                    .build()
            }

            //query async: subscription products
            val subsProductQuery = QueryProductDetailsParams.newBuilder()
                .setProductList(subsProductsList)
                .build()
            billingClient.queryProductDetailsAsync(subsProductQuery, this)

            val productsList = inAppProductIds.map { productId ->
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(ProductType.INAPP)
                    .build()
            }

            //query async: inapp product
            val productQuery = QueryProductDetailsParams.newBuilder()
                .setProductList(productsList)
                .build()
            billingClient.queryProductDetailsAsync(productQuery, this)

            // process current purchases
            queryPurchases()
        }
    }

    /**
     * Receives the answers to both detail queries. Only OK updates state, and an empty OK list is
     * logged and passed on, which changes nothing. The listed codes log a warning and any unlisted
     * code logs an error, leaving earlier details in place.
     */
    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        productDetailsList: MutableList<ProductDetails>
    ) {

        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        when (responseCode) {
            BillingResponseCode.OK -> {
                if (productDetailsList.isEmpty()) {
                    Log.e("BillingClientLifecycle", "processProductDetails: Empty product details list")
                    updateProductDetails(emptyList())
                } else {
                    updateProductDetails(productDetailsList)
                }
            }

            BillingResponseCode.SERVICE_DISCONNECTED,
            BillingResponseCode.USER_CANCELED,
            BillingResponseCode.SERVICE_UNAVAILABLE,
            BillingResponseCode.BILLING_UNAVAILABLE,
            BillingResponseCode.ITEM_UNAVAILABLE,
            BillingResponseCode.DEVELOPER_ERROR,
            BillingResponseCode.ERROR,
            BillingResponseCode.FEATURE_NOT_SUPPORTED,
            BillingResponseCode.ITEM_ALREADY_OWNED,
            BillingResponseCode.ITEM_NOT_OWNED -> {
                Log.w(
                    "BillingClientLifecycle",
                    "onProductDetailsResponse - Unexpected error: $responseCode $debugMessage"
                )
            }

            else -> {
                Log.e(
                    "BillingClientLifecycle",
                    "onProductDetailsResponse - Error: $responseCode $debugMessage"
                )
            }
        }
    }

    /**
     * OK and ITEM_ALREADY_OWNED with a non-null list are processed in the scope. A null list, and
     * any code other than the four handled, are dropped without a log.
     */
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        when (billingResult.responseCode) {
            BillingResponseCode.OK,
            BillingResponseCode.ITEM_ALREADY_OWNED -> {
                if (purchases != null) {
                    scope.launch {
                        processPurchases(purchases)
                    }
                }
            }
            BillingResponseCode.USER_CANCELED -> {
                Log.i("BillingClientLifecycle", "onPurchasesUpdated: User canceled the purchase")
            }
            BillingResponseCode.DEVELOPER_ERROR -> {
                Log.e(
                    "BillingClientLifecycle",
                    "onPurchasesUpdated: Developer error"
                )
            }
        }
    }

    /**
     * Routes each detail by its product type. If the list holds several details of one type the
     * last one wins, and types other than INAPP and SUBS are skipped.
     */
    private fun updateProductDetails(productDetailsList: List<ProductDetails>) {
        for (productDetails in productDetailsList) {
            when (productDetails.productType) {
                BillingClient.ProductType.INAPP -> inAppProductDetails.value = productDetails
                BillingClient.ProductType.SUBS -> subsProductDetails.value = productDetails
            }
        }
    }
}
