/*
 * Explains in an alert dialog what premium adds to the forecast, and sends the app's navigation to
 * the premium screen when Upgrade is tapped.
 */
package pw.mivorio.myincome.insights.forecast

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import pw.mivorio.myincome.R

/**
 * Tells what premium adds to the forecast; Upgrade opens the premium screen.
 */
class PremiumBenefitsDialog : DialogFragment() {

    /**
     * Upgrade navigates only if the activity's primary navigation fragment is a NavHostFragment;
     * otherwise the safe cast gives null and the tap just closes the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle("Premium")
            .setMessage("Upgrade to premium to see the total interest and the interest of each account.")
            .setPositiveButton("Upgrade") { _, _ ->
                (requireActivity().supportFragmentManager.primaryNavigationFragment as? NavHostFragment)
                    ?.navController?.navigate(R.id.action_navigate_top_premium_fragment)
            }
            .setNegativeButton(R.string.dialog_cancel) { _, _ -> }
            .create()
}
