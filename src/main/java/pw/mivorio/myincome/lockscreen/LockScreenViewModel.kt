/*
 * Holds the lock screen's unlocked flag, which starts as false, and exposes the injected
 * PrefsHelper so the fragment can read the chosen home screen.
 */
package pw.mivorio.myincome.lockscreen

import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import pw.mivorio.myincome.prefs.PrefsHelper

class LockScreenViewModel @ViewModelInject constructor(
     val prefs: PrefsHelper
) : ViewModel() {

    val unlockedState = MutableLiveData(false)
    val unlocked: LiveData<Boolean> = unlockedState
}
