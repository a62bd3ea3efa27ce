/*
 * Supplies NotificationsFragment with the reminder time as mutable LiveData and two switch states
 * read from SharedPreferences.
 */
package pw.mivorio.myincome.settings.notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import pw.mivorio.myincome.prefs.PrefsHelper
import pw.mivorio.myincome.notify.NotificationsManager

class NotificationsViewModel(
    val prefsHelper: PrefsHelper,
    val notificationsManager: NotificationsManager
) : ViewModel() {

    /**
     * Read from preferences once when the ViewModel is created; the time picker sets it again.
     */
    val mutableTime = MutableLiveData(prefsHelper.notificationTime())
    val time: LiveData<String> = mutableTime

    /**
     * The liveData builder runs when an observer first becomes active and emits a single value. A
     * missing key counts as enabled, so both switches start on.
     */
    val reminderEnabled: LiveData<Boolean> = liveData {
        emit(
            prefsHelper.sharedPreferences.getBoolean(
                "enable_enter_transactions_notifications",
                true
            )
        )
    }

    val recurringEnabled: LiveData<Boolean> = liveData {
        emit(
            prefsHelper.sharedPreferences.getBoolean(
                "enable_recurring_notifications",
                true
            )
        )
    }
}
