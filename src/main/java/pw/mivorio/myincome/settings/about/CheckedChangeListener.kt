/*
 * Saves the crash-reporting switch to the shared preferences and then turns Crashlytics collection
 * on or off to match.
 */
package pw.mivorio.myincome.settings.about

import android.widget.CompoundButton
import androidx.core.content.edit
import androidx.lifecycle.Observer
import com.google.firebase.crashlytics.FirebaseCrashlytics
import pw.mivorio.myincome.appContainer
import pw.mivorio.myincome.prefs.PrefsHelper

/** Stores the crash-reporting switch and applies it to Crashlytics at once. */
class CheckedChangeListener(private val observer: Observer<Boolean>) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        buttonView.context.appContainer.get<PrefsHelper>().sharedPreferences.edit {
            // Any reader of this preference has to use this exact key spelling.
            putBoolean("enable_craslytics_reporting", isChecked)
        }
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(isChecked)
    }
}
