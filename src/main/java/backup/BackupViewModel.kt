package backup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthRepository
import app.backup.BackupRepository
import app.dao.SettingsSync
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import pw.mivorio.myincome.domain.usecase.backup.RestoreBackupUseCase

/**
 * The cloud backup screen's view model: the signed-in user ([auth]), the size of the backup in the
 * cloud ([backup]), the sync settings ([currency]), the restore of the backup ([restore]) and the
 * scheduling of the automatic backup ([workModule]).
 */
class BackupViewModel(
    val auth: AuthRepository,
    val currency: SettingsSync,
    val backup: BackupRepository,
    val restore: RestoreBackupUseCase,
    val workModule: WorkModule,
) : ViewModel() {

    /** Size in bytes of the user's cloud backup; null while unknown or when the fetch failed. */
    val remoteSize = MutableStateFlow<Long?>(null)

    /** How far the restore has got. */
    val status = MutableStateFlow(StatusState.NOT_STARTED)

    /** Why the last restore failed; null when it has not failed. */
    val error = MutableStateFlow<FormError?>(null)

    /** True once the user has signed out from this screen. */
    val signedOut = MutableStateFlow(false)

    init {
        refreshRemoteSize()
    }

    fun refreshRemoteSize() {
        viewModelScope.launch { PollLongFlow(this@BackupViewModel)() }
    }

    fun restoreData() {
        viewModelScope.launch { RestoreContinuation(this@BackupViewModel)() }
    }

    /** Stores [settings] and schedules the daily backup with them, or cancels it when turned off. */
    fun updateAutomaticBackupSettings(settings: BackupSettings) {
        viewModelScope.launch { SchedulePeriodicBackup(this@BackupViewModel, settings)() }
    }

    fun signOut() {
        viewModelScope.launch { SignOutContinuation(this@BackupViewModel)() }
    }
}
