/*
 * Exposes the crash-reporting preference as LiveData that emits one stored value, true when the
 * key is missing.
 */
package pw.mivorio.myincome.settings.about

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import pw.mivorio.myincome.prefs.PrefsHelper

class AboutViewModel(private val prefs: PrefsHelper) : ViewModel() {

    val crashlyticsEnabled: LiveData<Boolean> = liveData {
        emit(prefs.sharedPreferences.getBoolean("enable_craslytics_reporting", true))
    }
}
