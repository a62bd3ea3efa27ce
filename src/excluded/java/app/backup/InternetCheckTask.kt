/*
 * Uploads the local finance database file to Firebase Storage under the signed-in user's folder
 * and reports the outcome as a Boolean. Inside one wrapped block it checks connectivity, gets the
 * user id, checkpoints the account database, builds metadata holding the main currency code and
 * the database version, and then uploads the file and waits for it. Any step that throws stops the
 * steps after it, so nothing is uploaded without a connection or a user.
 */
package app.backup

import android.net.Uri
import android.os.CancellationSignal
import network.NetworkChecker
import app.sqlite.CheckpointCallable
import app.sqlite.SqlQuery
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.StorageMetadata
import java.io.IOException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.tasks.await

data class InternetCheckTask(private val deps: BackupDeps) {

    suspend fun checkAndUpload(): Boolean {
        val result = runCatchingSuspend {

            if (!NetworkChecker.isConnected(deps.networkChecker.context)) {
                throw IOException("No Internet connection")
            }

            val user = FirebaseAuth.getInstance().currentUser
            val userId = user?.uid!!

            // Flush the WAL into the main database file before uploading it
            deps.accountDbHolder.apply {
                val q = SqlQuery("pragma wal_checkpoint(full)")
                database.executeCoroutine(false, CancellationSignal(), CheckpointCallable(
                    lockLevel = 4,
                    db = this,
                    query = q,
                    isImmutable = false
                )
                )
            }

            // first() suspends until the currency flow emits once, then takes the main currency
            // code for the upload metadata.
            val mainCurrency = deps.currencyRepository.flow.first().settings.mainCurrency.code
            val databasePath = Uri.fromFile(deps.context.getDatabasePath("finance_database"))

            val metadata = StorageMetadata.Builder().apply {
                setCustomMetadata("main_currency", mainCurrency)
                setCustomMetadata("db_version", deps.koin.openHelper().readableDatabase().version().toString())
            }.build()

            val uploadTask =
                deps.storage.firebaseStorage.reference
                    .child("user/$userId/database/finance_database")
                    .putFile(databasePath, metadata)

            // await suspends until the upload finishes, and a failed upload throws, so the block
            // does not complete normally.
            uploadTask.await()
        }
        return result.isSuccess
    }

}
