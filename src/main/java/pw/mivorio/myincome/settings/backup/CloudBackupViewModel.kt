/*
 * Holds the cloud backup screen's observable state, with each MutableLiveData exposed through a
 * read-only LiveData view for observers. The caller sets the sign-in state directly. The last
 * backup date comes from a cached preference first. It falls back to the remote file's metadata
 * only when nothing is cached, and it stores what it finds so later calls skip the network.
 */
package pw.mivorio.myincome.settings.backup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.storage.StorageReference
import pw.mivorio.myincome.prefs.PrefsHelper
import pw.mivorio.myincome.settings.backup.BackupUiState
import pw.mivorio.myincome.settings.backup.BaseDao
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID

class CloudBackupViewModel(
        private val baseDao: BaseDao,
        val prefsHelper: PrefsHelper
) : ViewModel() {
    // State
    private val mutableState = MutableLiveData<BackupUiState>()
    val state: LiveData<BackupUiState> = mutableState

    val mutableLastBackup = MutableLiveData<String>()
    val lastBackup: LiveData<String> = mutableLastBackup

    private val mutableLastBackupDate = MutableLiveData<String>()
    val lastBackupDate: LiveData<String> = mutableLastBackupDate

    val mutableBackupWorkId = MutableLiveData<UUID>()
    val backupWorkId: LiveData<UUID> = mutableBackupWorkId

    val mutableProgress = MutableLiveData<Pair<Boolean, Boolean>>()
    val progress: LiveData<Pair<Boolean, Boolean>> = mutableProgress

    /**
     * Assigning value must happen on the main thread.
     */
    fun setSignInState(state: BackupUiState) {
        mutableState.value = state
    }

    /**
     * An absent "last_backup_date" key reads as the default 0, which means no date is cached yet.
     * Firebase task listeners run on the main thread, so setting value inside the listener is
     * allowed.
     */
    fun refreshLastBackupDate(firebaseStorageRef: StorageReference) {
        // Uses a 12-hour clock with an AM/PM marker, and Locale.US keeps the marker text the same
        // on every device locale.
        val formatter = SimpleDateFormat("yyyy-MM-dd h:mm a", Locale.US)
        val prefBackupDate = prefsHelper.sharedPreferences.getLong("last_backup_date", 0)

        if (prefBackupDate == 0L) {
            // No locally stored date: read it from the uploaded file's metadata and cache it
            firebaseStorageRef.child("finance_database").metadata.addOnCompleteListener {
                // Any failed metadata request shows "Never" and caches nothing, so the next call
                // queries the server again.
                if (it.isSuccessful) {
                    val millis = it.result?.updatedTimeMillis
                    millis?.let {
                        prefsHelper.sharedPreferences.edit().putLong("last_backup_date", millis).apply()
                    }
                    mutableLastBackupDate.value = formatter.format(millis)
                } else {
                    mutableLastBackupDate.value = "Never"
                }
            }
        } else {
            mutableLastBackupDate.value = formatter.format(prefBackupDate)
        }
    }
}
