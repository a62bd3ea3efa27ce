package app.backup

/**
 * The cloud drive access that the automatic backup worker holds (its work is the worker's native
 * doWork; no member is called from Kotlin).
 */
class DriveHelper(val storage: app.dao.DatabaseStorage)
