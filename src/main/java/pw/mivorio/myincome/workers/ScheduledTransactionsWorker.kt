package pw.mivorio.myincome.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import pw.mivorio.myincome.data.entities.Transaction
import pw.mivorio.myincome.data.entities.TransactionType.*
import pw.mivorio.myincome.data.database.AppDatabase
import timber.log.Timber
import java.util.Calendar

/**
 * Applies every due scheduled transaction to its account balances, then marks it applied.
 */
class ScheduledTransactionsWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    val database = AppDatabase.getDatabase(appContext)
    val accountDao = database.accountDao()
    val scheduledTransactionDao = database.transactionDao()

    override suspend fun doWork(): Result {
        Timber.d("STARTED_SCHEDULED_WORKER")
        scheduledTransactionDao.getScheduled().forEach { scheduled ->
            val scheduledDate = scheduled.date
            // End of the current day
            val today = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, getActualMaximum(Calendar.HOUR_OF_DAY))
                set(Calendar.MINUTE, getActualMaximum(Calendar.MINUTE))
                set(Calendar.SECOND, getActualMaximum(Calendar.SECOND))
                set(Calendar.MILLISECOND, getActualMaximum(Calendar.MILLISECOND))
            }
            // Due means dated on or before the last millisecond of today, so items scheduled for
            // later today are already applied.
            if (scheduledDate <= today.time) {
                updateAccountBalance(scheduled)
                // Marked applied only after the balance update returns, so an exception leaves the
                // item to be retried on the next run.
                scheduledTransactionDao.update(scheduled.copy(isScheduled = false))
            }
        }
        return Result.success()
    }

    suspend fun updateAccountBalance(scheduled: Transaction) {
        when (scheduled.type) {
            INCOME -> {
                val account = accountDao.findById(scheduled.accountId)
                accountDao.updateBalance(
                    scheduled.accountId,
                    account.balance + scheduled.amount
                )
            }
            EXPENSE -> {
                val account = accountDao.findById(scheduled.accountId)
                accountDao.updateBalance(
                    scheduled.accountId,
                    account.balance - scheduled.amount
                )
            }
            TRANSFER -> {
                // A transfer without a destination account changes no balance, yet the caller
                // still marks it applied.
                val toId = scheduled.transferToAccountId ?: return
                // Both balances are read before either write. The source loses amount (100 - 30 =
                // 70), while the destination gains convertedAmount().
                val fromBalance = accountDao.findById(scheduled.accountId).balance - scheduled.amount
                val toBalanceNew = accountDao.findById(toId).balance + scheduled.convertedAmount()
                accountDao.updateBalance(
                    scheduled.accountId,
                    fromBalance
                )
                accountDao.updateBalance(
                    toId,
                    toBalanceNew
                )
            }
            else -> {
                // Other types leave balances unchanged
            }
        }
    }
}
