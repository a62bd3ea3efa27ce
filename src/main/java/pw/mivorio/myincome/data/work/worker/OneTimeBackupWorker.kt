/*
 * Runs a single backup and maps the Boolean returned by performSync to the worker result: true
 * gives success, false gives failure.
 */
package pw.mivorio.myincome.data.work.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.backup.BackupService
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The work to be done for a single backup.
 */
class OneTimeBackupWorker(
    appContext: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(appContext, workerParams), KoinComponent {
    private val backupService: BackupService by inject()

    /**
     * A false result becomes Result.failure(), so WorkManager does not retry the work.
     */
    override suspend fun doWork(): Result = if (backupService.performSync()) Result.success() else Result.failure()
}
