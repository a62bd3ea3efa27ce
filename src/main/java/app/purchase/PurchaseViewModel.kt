/*
 * Merges the selected offer id, the stored settings and the billing flows into one screen state
 * for the UI. Loading wins over an error, and an error wins over loaded content. Settings become
 * the loaded message only when they are premium. A companion helper picks an offer's cheapest
 * pricing phase.
 */
package app.purchase

import com.android.billingclient.api.ProductDetails
import data.BillingSource
import data.CurrencyRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class PurchaseViewModel(
    private val billing: BillingSource, repository: CurrencyRepository
) : ViewModel() {

    private val _lastSelectedOfferId = MutableStateFlow<String?>(null)

    /**
     * With six flows, combine passes the values as an untyped array, so each one is cast by its
     * position. Sharing stops five seconds after the last collector leaves, and InitialState is
     * exposed until the first emission.
     */
    val state: StateFlow<PurchaseState> = combine(
        _lastSelectedOfferId,
        repository.store,
        billing.purchaseOffers,
        billing.isProcessing,
        billing.isLoading,
        billing.error
    ) { args ->
        val lastSelectedOfferId = args[0] as String?
        val settings = args[1] as BackupSettings
        val offers = args[2] as List<PurchaseOffer>
        val isProcessing = args[3] as Boolean
        val isLoading = args[4] as Boolean
        val error = args[5] as String?

        when {
            isLoading -> Loading
            error != null -> Error(error)
            else -> LoadedState(
                isPurchasesLoading = false,
                isPurchaseProcessing = isProcessing,
                purchaseOffers = offers,
                message = if (!settings.isPremium) null else settings
            )
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), InitialState)

    companion object {

        internal fun cheapestPricingPhase(offer: ProductDetails.SubscriptionOfferDetails): ProductDetails.PricingPhase {
            // Starting from the first phase means an empty phase list throws.
            var bestPhase: ProductDetails.PricingPhase = offer.pricingPhases.pricingPhaseList.first()
            var lowestPrice = Long.MAX_VALUE

            for (phase in offer.pricingPhases.pricingPhaseList) {
                // Strict less-than keeps the earliest phase on ties. For example, prices of 0,
                // 4990000 and 0 micros return the first phase.
                if (phase.priceAmountMicros < lowestPrice) {
                    lowestPrice = phase.priceAmountMicros
                    bestPhase = phase
                }
            }
            return bestPhase
        }
    }
}
