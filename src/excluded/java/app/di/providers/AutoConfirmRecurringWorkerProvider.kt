package app.di.providers

import app.alarm.ReminderScheduler
import app.recurring2.RecurringDueCollector
import pw.mivorio.myincome.data.work.worker.AutoConfirmRecurringTransactionsWorker

class AutoConfirmRecurringWorkerProvider(
  private val inputHistoryRepository: AutoConfirmRecurringTransactionsWorker,
  private val type: Int,
) : () -> Any {
  // Resolves the dependency picked by type from the root scope.
  override fun invoke(): Any {
    // Any nonzero type resolves ReminderScheduler; only type 0 resolves RecurringDueCollector.
    // Lookup repeats on every call.
    return if (this.type != 0) {
      (Ha.c_2.s().b as a8.a_2).d.c(null, null, ReminderScheduler::class)
    } else {
      (Ha.c_2.s().b as a8.a_2).d.c(null, null, RecurringDueCollector::class)
    }
  }
}
