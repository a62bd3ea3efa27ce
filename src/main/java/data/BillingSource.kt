package data

import app.purchase.PurchaseOffer
import kotlinx.coroutines.flow.Flow

/** What the purchase screen shows of Play Billing: the offers, and whether a query or purchase runs or failed. */
interface BillingSource {
    /** The premium offers the store lists (monthly, annual, lifetime). */
    val purchaseOffers: Flow<List<PurchaseOffer>>

    /** True while a purchase flow is open. */
    val isProcessing: Flow<Boolean>

    /** True while the offers are being queried. */
    val isLoading: Flow<Boolean>

    /** The last billing error's text, or null. */
    val error: Flow<String?>
}
