/*
 * Groups app-wide preferences such as theme, app lock, currency and its format, start screen and
 * view mode, and nests date, notification and backup settings; TransactionType here is
 * TransactionType2 under an import alias.
 */
package app.settings.model

import app.transaction2.TransactionType2 as TransactionType
import app.currency.Currency
import pw.mivorio.myincome.domain.model.CurrencyFormat

data class General(
    val appTheme: AppTheme,
    val appLockEnabled: Boolean,
    val mainCurrency: Currency,
    val currencyFormat: CurrencyFormat,
    val appStartDestination: AppStartDestination,
    val defaultTransactionType: TransactionType,
    val transactionsViewMode: TransactionsViewMode,
    val transactionTimeTrackingEnabled: Boolean,
    val date: Date,
    val notifications: Notifications,
    val backup: BackupCard,
)
