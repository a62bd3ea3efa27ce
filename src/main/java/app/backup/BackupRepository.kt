/*
 * Fetches the byte size of the signed-in user's remote database backup, returning any thrown
 * failure inside a Result instead of throwing.
 */
package app.backup

import app.auth.AuthRepository
import app.dao.DatabaseStorage
import network.NetworkChecker
import java.io.IOException
import kotlinx.coroutines.flow.first

class BackupRepository(
    private val storage: DatabaseStorage,
    val networkChecker: NetworkChecker,
    private val userFlow: AuthRepository
) {

    suspend fun getRemoteDatabaseSize(): Result<Long> {

        return runCatching {

            if (!NetworkChecker.isConnected(networkChecker.context)) {
                throw IOException("No Internet connection")
            }

            // first() takes the current auth state. requireNotNull throws IllegalArgumentException
            // when no user is signed in, and runCatching returns that as a failure.
            val user = userFlow.getAuthStateFlow().first()
            val userId = requireNotNull(user?.uid)

            val metaData = storage.loadMetadata(
                userId, "/database/finance_database"
            )

            metaData.sizeBytes

        }

    }

}
