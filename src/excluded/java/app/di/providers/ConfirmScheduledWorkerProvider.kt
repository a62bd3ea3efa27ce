package app.di.providers

import app.repository.SourceStore
import app.statesync.StateSyncer
import pw.mivorio.myincome.data.work.worker.ConfirmScheduledTransactionsWorker

class ConfirmScheduledWorkerProvider(
  private val confirmScheduledTransactionsUseCase: ConfirmScheduledTransactionsWorker,
  private val type: Int,
) : () -> Any {
  // Resolves the dependency picked by type from the root scope.
  override fun invoke(): Any {
    // Any nonzero type resolves StateSyncer; only type 0 resolves SourceStore. Lookup repeats on
    // every call.
    return if (this.type != 0) {
      (Ha.c_2.s().b as a8.a_2).d.c(null, null, StateSyncer::class)
    } else {
      (Ha.c_2.s().b as a8.a_2).d.c(null, null, SourceStore::class)
    }
  }
}
