/*
 * Supplies dependencies from the Koin root scope. Code 0 gives CurrencyRepository, and any other
 * code, including negative ones, gives BackupDeps; the instance is returned as Any, so the caller
 * casts it.
 */
package app.di.providers

import app.backup.BackupDeps
import app.repository.CurrencyRepository
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import pw.mivorio.myincome.data.work.worker.AutomaticBackupWorker

@OptIn(KoinInternalApi::class)
class AutomaticBackupWorkerProvider(
  private val autoConfirmRecurringTransactionsUseCase: AutomaticBackupWorker,
  private val type: Int,
) : () -> Any {
  // Resolves the dependency picked by type from the root scope.
  override fun invoke(): Any {
    return if (this.type != 0) {
      GlobalContext.get().scopeRegistry.rootScope.get<Any>(BackupDeps::class)
    } else {
      GlobalContext.get().scopeRegistry.rootScope.get<Any>(CurrencyRepository::class)
    }
  }
}
