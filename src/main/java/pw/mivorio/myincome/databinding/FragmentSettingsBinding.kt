/*
 * Binds the main settings list: a premium card and a set of LinearLayout entries, some with an
 * icon, a value text or a switch beside them. inflate inflates detached, attaches to parent on
 * request and calls bind. bind resolves all seventeen ids under the LinearLayout root.
 */
package pw.mivorio.myincome.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import pw.mivorio.myincome.R

/** View binding for fragment_settings.xml, written by hand. */
class FragmentSettingsBinding(
    val root: LinearLayout,
    val premiumAdCard: View,
    val settingsCurrency: LinearLayout,
    val settingsCurrencyText: TextView,
    val settingsBackup: LinearLayout,
    val settingsBackupIcon: ImageView,
    val settingsExport: LinearLayout,
    val settingsExportIcon: ImageView,
    val settingsAppLock: LinearLayout,
    val settingsAppLockIcon: ImageView,
    val settingsAppLockSwitch: SwitchCompat,
    val settingsPrefsLock: LinearLayout,
    val settingsPrefsLockSwitch: SwitchCompat,
    val settingsNotifications: LinearLayout,
    val settingsAdvanced: LinearLayout,
    val settingsContact: LinearLayout,
    val settingsRateApp: LinearLayout,
    val settingsAbout: LinearLayout,
) {
    companion object {
        /**
         * attachToRoot stays false so LayoutInflater only borrows the parent's layout params; the
         * add in also is skipped when parent is null.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSettingsBinding =
            bind(inflater.inflate(R.layout.fragment_settings, parent, false).also { if (attachToParent) parent?.addView(it) })

        /**
         * Fifteen of the arguments are LinearLayout, ImageView or SwitchCompat, in runs of the
         * same type, so keep the order identical to the constructor. premiumAdCard is typed View,
         * so any view class works for that id.
         */
        fun bind(root: View): FragmentSettingsBinding = FragmentSettingsBinding(
            root as LinearLayout,
            root.findViewById(R.id.premium_ad_card),
            root.findViewById(R.id.settings_currency),
            root.findViewById(R.id.settings_currency_text),
            root.findViewById(R.id.settings_backup),
            root.findViewById(R.id.settings_backup_icon),
            root.findViewById(R.id.settings_export),
            root.findViewById(R.id.settings_export_icon),
            root.findViewById(R.id.settings_app_lock),
            root.findViewById(R.id.settings_app_lock_icon),
            root.findViewById(R.id.settings_app_lock_switch),
            root.findViewById(R.id.settings_prefs_lock),
            root.findViewById(R.id.settings_prefs_lock_switch),
            root.findViewById(R.id.settings_notifications),
            root.findViewById(R.id.settings_advanced),
            root.findViewById(R.id.settings_contact),
            root.findViewById(R.id.settings_rate_app),
            root.findViewById(R.id.settings_about),
        )
    }
}
