package backup

import androidx.work.WorkManager

/** The WorkManager the backup screen schedules the periodic backup with. */
class WorkModule(val workManager: WorkManager)
