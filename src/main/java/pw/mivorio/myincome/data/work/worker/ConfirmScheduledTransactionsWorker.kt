/*
 * Turns due scheduled transactions into ordinary ones. It loads every scheduled transaction from
 * the repository and keeps those whose local date is today or earlier. It then copies each with
 * isScheduled cleared and passes the copy to the transaction use case's sync. The work always
 * reports success unless an exception escapes.
 */
package pw.mivorio.myincome.data.work.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.dao.TransactionRepository
import app.transaction2.RegularTransactionRef
import app.transaction2.TransferTransactionRef
import usecase.TransactionUseCase
import util.epochMillisToLocalDateDefault
import java.time.LocalDate

/**
 * This [CoroutineWorker] creates the real transactions from the scheduled ones that are due.
 */
class ConfirmScheduledTransactionsWorker(
    appContext: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(appContext, workerParams), KoinComponent {

    private val transactionRepository: TransactionRepository by inject()
    private val transactionUseCase: TransactionUseCase by inject()

    override suspend fun doWork(): Result {
        // A transaction counts as due when its epoch-millisecond timestamp, converted to a local
        // date, is not after today. For example, one dated yesterday passes and is confirmed late,
        // while one dated tomorrow stays scheduled.
        val dueTransactions = transactionRepository.getScheduledTransactions()
            .filter { it.timestamp.epochMillisToLocalDateDefault() <= LocalDate.now() }
        dueTransactions.forEach {
            // The when has no else branch, so it must cover every subtype; copying with
            // isScheduled = false keeps all other fields of each type unchanged.
            val mappedTransaction = when (it) {
                is RegularTransactionRef -> it.copy(isScheduled = false)
                is TransferTransactionRef -> it.copy(isScheduled = false)
            }
            // Each transaction is synced one at a time, so a throw partway through leaves the
            // earlier ones already converted.
            transactionUseCase.sync(mappedTransaction)
        }
        dueTransactions.size
        return Result.success()
    }
}
