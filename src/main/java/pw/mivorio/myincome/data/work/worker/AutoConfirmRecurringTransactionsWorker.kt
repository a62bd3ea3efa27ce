/*
 * Background work that collects the recurring occurrences due on the current local date and
 * confirms each one through the confirmation use case. It returns failure only when collecting
 * fails.
 */
package pw.mivorio.myincome.data.work.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import confirmation.ConfirmTransactionUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import recurring.RecurringRepository
import java.time.LocalDate

/**
 * This [CoroutineWorker] confirms the recurring transactions that are due today.
 */
class AutoConfirmRecurringTransactionsWorker(
    appContext: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(appContext, workerParams), KoinComponent {
    private val recurringRepository: RecurringRepository by inject()
    private val confirmTransactionUseCase: ConfirmTransactionUseCase by inject()

    override suspend fun doWork(): Result {
        // A failed result ends the work at once with Result.failure(), before anything is
        // confirmed.
        val transactionsToInsert = recurringRepository.collectDueOccurrences(LocalDate.now())
            .getOrElse { return Result.failure() }
        // Occurrences are confirmed one by one in list order. If a confirm call throws, the ones
        // before it stay confirmed.
        transactionsToInsert.forEach { confirmTransactionUseCase.confirm(it) }
        transactionsToInsert.size
        return Result.success()
    }
}
