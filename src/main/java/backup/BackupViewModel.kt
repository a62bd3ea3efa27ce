package backup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthRepository
import app.backup.BackupRepository
import app.dao.SettingsSync
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The cloud backup screen's view model: the signed-in user ([auth]), the size of the backup in the
 * cloud ([backup]) and the sync settings ([currency]).
 */
class BackupViewModel(
    val auth: AuthRepository,
    val currency: SettingsSync,
    val backup: BackupRepository,
) : ViewModel() {

    /** Size in bytes of the user's cloud backup; null while unknown or when the fetch failed. */
    val remoteSize = MutableStateFlow<Long?>(null)

    /** True once the user has signed out from this screen. */
    val signedOut = MutableStateFlow(false)

    init {
        refreshRemoteSize()
    }

    fun refreshRemoteSize() {
        viewModelScope.launch { PollLongFlow(this@BackupViewModel)() }
    }

    fun signOut() {
        viewModelScope.launch { SignOutContinuation(this@BackupViewModel)() }
    }
}
