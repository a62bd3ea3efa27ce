package pw.mivorio.myincome.dashboard

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import app.common.core.dialogs.PremiumFeatureDialog
import app.common.core.premium.features.PremiumFeatures
import kotlinx.coroutines.launch
import pw.mivorio.myincome.R

/**
 * The dashboard's "add account" button: premium users and free users below the free account limit
 * go to the account form; others get the premium feature dialog, whose upgrade opens premium.
 * [navHost] is the dashboard's parent, the NavHostFragment.
 */
fun onCreateAccountClick(isPremium: Boolean, viewModel: DashboardViewModel, navHost: Fragment?) {
    val host = navHost ?: return
    host.lifecycleScope.launch {
        val navController = NavHostFragment.findNavController(host)
        if (isPremium || viewModel.canCreateFreeAccount()) {
            navController.navigate(R.id.action_dashboard_fragment_to_account_create_fragment, bundleOf("accountId" to -1))
        } else {
            PremiumFeatureDialog.showGalleryPremiumFeatureDialog(
                host.requireContext(),
                PremiumFeatures.UNLIMITED_ACCOUNTS,
                object : PremiumFeatureDialog.OnUpgradeListener {
                    override fun onUpgrade() {
                        navController.navigate(R.id.action_navigate_top_premium_fragment)
                    }
                }
            )
        }
    }
}
