package app.backup

import android.content.Context
import app.dao.DatabaseStorage
import app.repository.CurrencyRepository
import app.transactions3.AccountDbHolder
import network.NetworkChecker
import pw.mivorio.myincome.data.local.database.AppDatabase

/**
 * What the cloud backup upload needs: the Compose database (its schema version travels with the
 * upload) and the DAO that flushes its write-ahead log, the network check, the settings store (the
 * main currency travels too) and the cloud storage.
 */
class BackupDeps(
    val appDatabase: AppDatabase,
    val context: Context,
    val networkChecker: NetworkChecker,
    val accountDbHolder: AccountDbHolder,
    val currencyRepository: CurrencyRepository,
    val storage: DatabaseStorage,
)
