package data

import app.billing.BillingClientLifecycle
import app.purchase.BackupSettings
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/** The premium standing the purchase screen reads ([store]). */
interface CurrencyRepository {
    val store: Flow<BackupSettings>
}

/**
 * The premium standing as billing reports it: premium only while a purchase of a premium product
 * is in the purchased state; no purchases (also before billing answers) is unpaid. No setting
 * changes it.
 */
class PurchaseStandingRepository(billing: BillingClientLifecycle) : CurrencyRepository {
    override val store: Flow<BackupSettings> =
        combine(billing.subsPurchasesFlow, billing.inAppPurchasesFlow) { subs, inApp ->
            val purchases = subs.orEmpty() + inApp.orEmpty()
            BackupSettings(isPremium = purchases.any { it.purchaseState == Purchase.PurchaseState.PURCHASED })
        }
}
