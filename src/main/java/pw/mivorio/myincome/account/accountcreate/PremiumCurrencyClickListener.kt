/*
 * Handles a tap from a user without premium by showing the premium dialog for multiple currencies.
 * If the user chooses to upgrade, the fragment navigates to the premium screen.
 */
package pw.mivorio.myincome.account.accountcreate

import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import pw.mivorio.myincome.R
import app.common.core.dialogs.PremiumFeatureDialog
import app.common.core.premium.features.PremiumFeatures

/**
 * Without premium the account keeps the main currency; the tap offers the upgrade.
 */
class PremiumCurrencyClickListener(private val fragment: AccountCreateFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        PremiumFeatureDialog.showGalleryPremiumFeatureDialog(
            fragment.requireContext(),
            PremiumFeatures.MULTIPLE_CURRENCIES,
            object : PremiumFeatureDialog.OnUpgradeListener {
                override fun onUpgrade() {
                    // The action carries no arguments, only the destination id.
                    fragment.navigate(ActionOnlyNavDirections(R.id.action_navigate_top_premium_fragment))
                }
            }
        )
    }
}
