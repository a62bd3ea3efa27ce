/*
 * Adapts BillingRepository flows into LiveData for PremiumFragment; asLiveData collects each flow
 * only while the LiveData has active observers.
 */
package pw.mivorio.myincome.settings.premium

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.common.core.billing.Sku
import pw.mivorio.myincome.billing.BillingRepository

class PremiumViewModel(private val billingRepo: BillingRepository) : ViewModel() {

    val isPremium:  LiveData<Boolean> = billingRepo.premiumStatus().asLiveData()
    val skuDetails: LiveData<List<Sku>> = billingRepo.skuDetailsFlow.asLiveData()
}
