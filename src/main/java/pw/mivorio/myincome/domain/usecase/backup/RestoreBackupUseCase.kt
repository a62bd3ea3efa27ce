/*
 * Restores the user's database backup from remote storage and swaps it in for the local database
 * file, all inside runCatching, so any thrown exception comes back as a failed Result. It runs in
 * a fixed order: check the network, read the backup's metadata, download into a temporary file,
 * validate and store the main currency, then close the database and rename the temporary file over
 * the live one.
 */
package pw.mivorio.myincome.domain.usecase.backup

import android.content.Context
import android.net.Uri
import com.google.firebase.auth.FirebaseAuth
import app.dao.DatabaseStorage
import java.io.IOException
import network.NetworkChecker
import pw.mivorio.myincome.data.local.database.AppDatabase
import app.dao.SettingsSync
import app.repository.CurrencyRepository

/**
 * Завантажує резервну копію бази даних із Firebase Storage і замінює нею локальну базу
 */
class RestoreBackupUseCase(
    private val context: Context,
    private val database: AppDatabase,
    private val networkChecker: NetworkChecker,
    private val currencyValidator: CurrencyRepository,
    private val storageClient: DatabaseStorage,
) {
    suspend fun restoreFromBackup(): Result<Boolean> = runCatching {
        if (!NetworkChecker.isConnected(networkChecker.context)) throw IOException("No Internet connection")

        val fbUser = FirebaseAuth.getInstance().currentUser?.uid!!
        val version = storageClient.loadMetadata(fbUser, "/database/finance_database")
            .getCustomMetadata("db_version")
        // A backup whose db_version is newer than the local schema is refused. For example, local
        // 5 with backup 6 fails, while backup 4 goes ahead; a missing db_version skips this check.
        if (version != null && database.openHelper.readableDatabase.version < version.toInt())
            throw RestoreDatabaseCaseException.IncompatibleDatabaseVersion()

        val mainCurrency = storageClient.loadMetadata(fbUser, "/database/finance_database")
            .getCustomMetadata("main_currency")

        val mainCurrencyNonNull = mainCurrency!!

        val newDatabaseFile = context.getDatabasePath("finance_database_temp")
        val fileUri = Uri.fromFile(newDatabaseFile)
        storageClient.downloadDatabase(fileUri, fbUser)

        // Код валюти має складатися рівно з трьох великих літер
        require(mainCurrencyNonNull.length == 3 && mainCurrencyNonNull.uppercase() == mainCurrencyNonNull) {
            "Currency code must be 3 uppercase letters, got: $mainCurrencyNonNull"
        }
        (currencyValidator as SettingsSync).setCurrency(mainCurrencyNonNull)
        // The database is closed before the rename so no open connection keeps using the old file.
        // The SQLite -shm and -wal files are deleted so a leftover journal is not applied to the
        // restored file.
        database.close()
        newDatabaseFile.renameTo(context.getDatabasePath("finance_database"))
        context.getDatabasePath("finance_database-shm").delete()
        context.getDatabasePath("finance_database-wal").delete()
    }
}
