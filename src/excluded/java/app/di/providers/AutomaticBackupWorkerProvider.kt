package app.di.providers

import app.backup.BackupDeps
import app.repository.CurrencyRepository
import pw.mivorio.myincome.data.work.worker.AutomaticBackupWorker

class AutomaticBackupWorkerProvider(
  private val autoConfirmRecurringTransactionsUseCase: AutomaticBackupWorker,
  private val type: Int,
) : () -> Any {
  // Resolves the dependency picked by type from the root scope.
  override fun invoke(): Any {
    // Any nonzero type resolves BackupDeps; only type 0 resolves CurrencyRepository. Lookup
    // repeats on every call.
    return if (this.type != 0) {
      (Ha.c_2.s().b as a8.a_2).d.c(null, null, BackupDeps::class)
    } else {
      (Ha.c_2.s().b as a8.a_2).d.c(null, null, CurrencyRepository::class)
    }
  }
}
