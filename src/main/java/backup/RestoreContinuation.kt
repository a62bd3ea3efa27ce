/*
 * Runs a database restore and records the outcome in the view model's status and error fields.
 */
package backup

import pw.mivorio.myincome.domain.usecase.backup.RestoreDatabaseCaseException

class RestoreContinuation(
    private val owner: BackupViewModel,
){

    suspend operator fun invoke() {
       // The status is in progress for as long as the restore runs.
       owner.status.value = StatusState.IN_PROGRESS

        owner.restore.restoreFromBackup()
            .onSuccess {
                owner.status.value = StatusState.SUCCESS
            }
            .onFailure {
                // Only an incompatible database version gets its own error; every other failure is
                // reported as generic.
                owner.error.value =
                    if (it is RestoreDatabaseCaseException.IncompatibleDatabaseVersion)
                        FormError.Incompatible
                    else FormError.Generic
                // Resetting to not started after a failure lets the restore be tried again.
                owner.status.value = StatusState.NOT_STARTED
            }
    }
}
