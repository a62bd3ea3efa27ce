package data

import app.purchase.BackupSettings
import kotlinx.coroutines.flow.Flow

/** The premium standing the purchase screen reads ([store]). */
interface CurrencyRepository {
    val store: Flow<BackupSettings>
}

