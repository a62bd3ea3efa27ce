/*
 * Supplies dependencies from the Koin root scope. Code 0 gives RecurringDueCollector, and every
 * other code, including negative ones, gives ReminderScheduler; the result is returned as Any for
 * the caller to cast.
 */
package app.di.providers

import app.alarm.ReminderScheduler
import app.recurring2.RecurringDueCollector
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import pw.mivorio.myincome.data.work.worker.AutoConfirmRecurringTransactionsWorker

@OptIn(KoinInternalApi::class)
class AutoConfirmRecurringWorkerProvider(
  private val inputHistoryRepository: AutoConfirmRecurringTransactionsWorker,
  private val type: Int,
) : () -> Any {
  // Resolves the dependency picked by type from the root scope.
  override fun invoke(): Any {
    return if (this.type != 0) {
      GlobalContext.get().scopeRegistry.rootScope.get<Any>(ReminderScheduler::class)
    } else {
      GlobalContext.get().scopeRegistry.rootScope.get<Any>(RecurringDueCollector::class)
    }
  }
}
