package app.common.core.dialogs

import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** Tells that a feature needs premium and offers the upgrade. */
object PremiumFeatureDialog {

    fun interface OnUpgradeListener {
        fun onUpgrade()
    }

    /** Shows the prompt for [feature] (its name is shown); "Upgrade" calls [listener]. */
    fun showGalleryPremiumFeatureDialog(context: Context, feature: Enum<*>, listener: OnUpgradeListener) {
        MaterialAlertDialogBuilder(context)
            .setTitle("Premium feature")
            .setMessage(feature.name.lowercase().replace('_', ' ').replaceFirstChar { it.uppercase() } + " is part of Premium.")
            .setPositiveButton("Upgrade") { _, _ -> listener.onUpgrade() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
