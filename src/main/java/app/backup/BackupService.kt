package app.backup

import android.content.Context
import android.net.Uri
import app.auth.AuthRepository
import app.dao.DatabaseStorage
import kotlinx.coroutines.flow.first
import network.NetworkChecker
import pw.mivorio.myincome.data.local.database.AppDatabase

/** Backs the Compose version's database up to the signed-in user's cloud folder. */
class BackupService(
    private val context: Context,
    private val database: AppDatabase,
    private val storage: DatabaseStorage,
    private val auth: AuthRepository,
) {
    /**
     * Uploads the database file; false when offline, signed out or when the upload fails (no
     * exception reaches the caller).
     */
    suspend fun performSync(): Boolean = runCatching {
        check(NetworkChecker.isConnected(context)) { "No Internet connection" }
        val userId = requireNotNull(auth.getAuthStateFlow().first()?.uid)
        // Recent writes may still be in the write-ahead log; flush them into the uploaded file.
        database.openHelper.writableDatabase.query("pragma wal_checkpoint(full)").use { it.moveToFirst() }
        storage.uploadDatabase(Uri.fromFile(context.getDatabasePath(DATABASE_NAME)), userId)
    }.isSuccess

    private companion object {
        const val DATABASE_NAME = "finance_database"
    }
}
