/*
 * Backs up the local SQLite database file to a per-user folder in Firebase Storage as a
 * WorkManager job, then tags the remote copy with the main currency and stores the backup time in
 * the default shared preferences. doWork runs on the IO dispatcher, calls syncToFirebase and turns
 * its Boolean into success or failure. Any exception is sent to Crashlytics and also ends in
 * failure. Progress goes out under the "Progress" key: 30, then 50 and 70, then 80 if the upload
 * succeeded, then 99.
 */
package pw.mivorio.myincome.workers

import android.content.Context
import androidx.preference.PreferenceManager
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import pw.mivorio.myincome.data.database.AppDatabase
import pw.mivorio.myincome.prefs.PrefsHelper
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import com.google.firebase.storage.ktx.storageMetadata
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import java.io.FileInputStream
import java.util.Date

class CloudBackupWorker(
    private val context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    /**
     * This path is resolved when the worker is constructed. The non-null assertion throws when no
     * user is signed in, and that happens outside the try in doWork.
     */
    private val firebaseStorageRef = Firebase.storage.reference
        .child("user/" + FirebaseAuth.getInstance().currentUser!!.uid + "/database/")
    private val remoteDbRef = firebaseStorageRef.child(DATABASE_NAME)
    /**
     * The local file and the remote object share DATABASE_NAME, so the backup keeps the database's
     * file name.
     */
    private val localDbFile = applicationContext.getDatabasePath(DATABASE_NAME)

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        setProgress(workDataOf(PROGRESS to 30))
        return@withContext try {
            val firebaseSyncOutcome = syncToFirebase()
            setProgress(workDataOf(PROGRESS to 99))
            // Only a true outcome records the current epoch milliseconds under LAST_BACKUP_DATE. A
            // false outcome leaves the previous date as it was.
            when {
                firebaseSyncOutcome -> {
                    PreferenceManager.getDefaultSharedPreferences(applicationContext)
                        .edit()
                        .putLong(
                            LAST_BACKUP_DATE,
                            Date().time
                        )
                        .apply()
                    Result.success()
                }
                else -> Result.failure()
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Result.failure()
        }
    }

    /**
     * Returns true only after the stream upload finished successfully and the metadata update
     * completed. It returns false when the upload task reports no success.
     */
    private suspend fun syncToFirebase(): Boolean {
        // Recent writes may still be in the write-ahead log; flush them into the file uploaded.
        AppDatabase.getDatabase(context).openHelper.writableDatabase
            .query("pragma wal_checkpoint(full)").use { it.moveToFirst() }
        // The use block closes the file stream once the upload await returns or throws.
        val uploadTask = FileInputStream(localDbFile).use { stream ->
            remoteDbRef.putStream(stream).await()
        }
        setProgress(workDataOf(PROGRESS to 50))

        // Create file metadata including the main user currency
        val metadata = storageMetadata {
            setCustomMetadata(MAIN_CURRENCY, PrefsHelper(context).getMainCurrency())
        }
        setProgress(workDataOf(PROGRESS to 70))

        // Metadata is written only after a successful upload, so the currency tag is attached to
        // the object that was just stored.
        if (!uploadTask.task.isSuccessful) return false
        remoteDbRef.updateMetadata(metadata).await()
        setProgress(workDataOf(PROGRESS to 80))
        return true
    }

    private companion object {
        const val DATABASE_NAME = "finance_database"

        const val LAST_BACKUP_DATE = "last_backup_date"
        const val MAIN_CURRENCY = "main_currency"
        const val PROGRESS = "Progress"
    }
}
