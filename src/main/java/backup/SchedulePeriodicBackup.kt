/*
 * Saves the automatic backup settings, then either cancels the work queue or schedules a daily
 * backup worker. When scheduling, it picks the network type from the Wi-Fi-only option and delays
 * the first run until the next backup time.
 */
package backup

import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import pw.mivorio.myincome.data.work.worker.AutomaticBackupWorker
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit

class SchedulePeriodicBackup(
    private val owner: BackupViewModel,
    private val options: BackupSettings,
){
    suspend operator fun invoke() {
        // Both preferences are saved before any scheduling, whether backup is on or off.
        val shouldEnqueue = options.autoBackupEnabled.also {
            owner.currency.setAutoSync(it)
            owner.currency.setWifiOnly(options.wifiOnly)
        }

        with(owner.workModule.workManager) {
            if (!shouldEnqueue)
                // This cancels all of the work manager's work, not only the backup job.
                cancelAllWork()
            else {
                val constraints = Constraints.Builder()
                    .setRequiredNetworkType(
                        if (options.wifiOnly) NetworkType.UNMETERED
                        else NetworkType.CONNECTED
                    )
                    .build()

                // First run waits until the next occurrence of the backup time
                val now = LocalDateTime.now()
                val target = now.with(AutomaticBackupWorker.BACKUP_TIME)
                // A backup time already past today moves to tomorrow. At 21:30 with a target of
                // 03:00, the end time becomes 03:00 the next day.
                val endTime = if (target.isBefore(now)) target.plusDays(1) else target
                // Partial hours are truncated. From 21:30 to 03:00 is 5.5 hours, so the delay
                // becomes 5.
                val delayTime = ChronoUnit.HOURS.between(now, endTime)

                // Enqueuing under a fixed unique name with CANCEL_AND_REENQUEUE replaces any
                // earlier schedule rather than adding a second one.
                enqueueUniquePeriodicWork(
                    "periodic_backup_work",
                    ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE,
                    PeriodicWorkRequestBuilder<AutomaticBackupWorker>(24, TimeUnit.HOURS)
                        .setInitialDelay(delayTime, TimeUnit.HOURS)
                        .setConstraints(constraints)
                        .build()
                )
            }
        }
    }
}
