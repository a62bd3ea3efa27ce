/*
 * Background work for automatic backups, with Koin-injected drive and backup services and a fixed
 * 03:00 backup time.
 */
package pw.mivorio.myincome.data.work.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.backup.BackupService
import app.backup.DriveHelper
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.time.LocalTime

/**
 * The work to be done for automatic backups.
 */
class AutomaticBackupWorker(
    private val context: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(context, workerParams),
    KoinComponent {
    private val lazyDriveHelper: DriveHelper by inject()
    private val lazyBackupService: BackupService by inject()

    companion object {
        // A local time of day with no date or zone; this class only exposes it and never reads it
        // itself.
        val BACKUP_TIME: LocalTime = LocalTime.of(3, 0)
    }

    /**
     * Both overrides are declared external, so their bodies are native methods reached through
     * JNI, not Kotlin code.
     */
    external override fun getKoin(): Koin

    external override suspend fun doWork(): Result
}
