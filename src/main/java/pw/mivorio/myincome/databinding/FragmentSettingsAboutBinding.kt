/*
 * Bundles the about screen's toolbar, version text, two link rows and the crashlytics switch, all
 * found under a LinearLayout root. inflate inflates unattached, adds the view to parent on
 * request, then calls bind.
 */
package pw.mivorio.myincome.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import pw.mivorio.myincome.R

/** View binding for fragment_settings_about.xml, written by hand. */
class FragmentSettingsAboutBinding(
    val root: LinearLayout,
    val toolbar: Toolbar,
    val appVersionText: TextView,
    val playStoreLink: LinearLayout,
    val privacyPolicy: LinearLayout,
    val crashlyticsSwitch: SwitchCompat,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSettingsAboutBinding =
            bind(inflater.inflate(R.layout.fragment_settings_about, parent, false).also { if (attachToParent) parent?.addView(it) })

        /**
         * Lookups are positional constructor arguments. The two LinearLayout rows are adjacent, so
         * swapping their ids would compile yet bind each row to the other.
         */
        fun bind(root: View): FragmentSettingsAboutBinding = FragmentSettingsAboutBinding(
            root as LinearLayout,
            root.findViewById(R.id.toolbar),
            root.findViewById(R.id.app_version_text),
            root.findViewById(R.id.play_store_link),
            root.findViewById(R.id.privacy_policy),
            root.findViewById(R.id.crashlytics_switch),
        )
    }
}
