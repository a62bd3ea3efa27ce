package app.dao

import android.net.Uri
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageMetadata
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.tasks.await

/**
 * Firebase Storage access for the per-user `finance_database` backup
 * and for metadata of objects below a user's folder.
 */
class DatabaseStorage {

    /**
     * Uses the default Firebase app's storage instance.
     */
    val storage: FirebaseStorage = FirebaseStorage.getInstance()

    /** Requests the user's backup object; returns true when the request succeeds, false when it fails. */
    suspend fun fetchDatabase(userId: String): Boolean = suspendCoroutine { continuation ->
        storage.reference.child("user/$userId/database/finance_database").downloadUrl
            .addOnSuccessListener { continuation.resume(true) }
            .addOnFailureListener { continuation.resume(false) }
    }

    /** Transfers the database file at [uri] for the user's backup object and waits for completion. */
    suspend fun uploadDatabase(uri: Uri, userId: String) {
        // Writes to the same object path that fetchDatabase checks. await rethrows the upload
        // failure to the caller.
        storage.reference.child("user/$userId/database/finance_database").putFile(uri).await()
    }

    /**
     * Writes the user's backup object into the file at [uri] and waits for completion; await
     * rethrows the download failure to the caller.
     */
    suspend fun downloadDatabase(uri: Uri, userId: String) {
        storage.reference.child("user/$userId/database/finance_database").getFile(uri).await()
    }

    /** Reads the metadata of the object at `user/<userId><path>`. */
    suspend fun loadMetadata(userId: String, path: String): StorageMetadata =
        storage.reference.child("user/$userId$path").metadata.await()
}
