/*
 * Exposes the notification settings' toolbar, time text and two notification switches, each found
 * under the root LinearLayout as the private constructor runs. inflate and bind are the only ways
 * to get an instance.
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

/** View binding for R.layout.fragment_settings_notifications, written by hand. */
class FragmentSettingsNotificationsBinding private constructor(val root: LinearLayout) {
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)
    val notificationTimeValue: TextView = root.findViewById(R.id.notificationTimeValue)
    /**
     * Both switches share a type, so only their ids keep the reminder and recurring settings
     * apart.
     */
    val reminderNotificationsSwitch: SwitchCompat = root.findViewById(R.id.reminderNotificationsSwitch)
    val recurringNotificationsSwitch: SwitchCompat = root.findViewById(R.id.recurringNotificationsSwitch)

    companion object {
        // The cast throws ClassCastException for any root that is not a LinearLayout.
        fun bind(view: View): FragmentSettingsNotificationsBinding =
            FragmentSettingsNotificationsBinding(view as LinearLayout)

        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSettingsNotificationsBinding =
            bind(inflater.inflate(R.layout.fragment_settings_notifications, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
