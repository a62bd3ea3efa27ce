/*
 * Supplies dependencies from the Koin root scope: code 0 gives SourceStore and any other code
 * gives StateSyncer. Each call does a new lookup, so whether the same instance comes back depends
 * on how the Koin modules define these types.
 */
package app.di.providers

import app.repository.SourceStore
import app.statesync.StateSyncer
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import pw.mivorio.myincome.data.work.worker.ConfirmScheduledTransactionsWorker

@OptIn(KoinInternalApi::class)
class ConfirmScheduledWorkerProvider(
  private val confirmScheduledTransactionsUseCase: ConfirmScheduledTransactionsWorker,
  private val type: Int,
) : () -> Any {
  // Resolves the dependency picked by type from the root scope.
  override fun invoke(): Any {
    return if (this.type != 0) {
      GlobalContext.get().scopeRegistry.rootScope.get<Any>(StateSyncer::class)
    } else {
      GlobalContext.get().scopeRegistry.rootScope.get<Any>(SourceStore::class)
    }
  }
}
