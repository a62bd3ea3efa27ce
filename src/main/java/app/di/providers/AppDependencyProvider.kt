/*
 * Resolves one Koin dependency chosen by an integer code. Codes 1 and 3 look up CurrencyRepository
 * in the scope of the app or single-transaction activity held in context. Code 2 resolves
 * MainViewModel through MainActivity's ViewModelStore, and the remaining codes use the global root
 * scope.
 */
package app.di.providers

import app.alarm.ReminderScheduler
import app.backup.BackupDeps
import app.repository.CurrencyRepository
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.viewmodel.resolveViewModel
import pw.mivorio.myincome.MainActivity
import pw.mivorio.myincome.MainViewModel
import pw.mivorio.myincome.SingleTransactionActivity
import pw.mivorio.myincome.TrackWalletApp

@OptIn(KoinInternalApi::class)
class AppDependencyProvider(
  private val context: Any,
  private val type: Int,
) : () -> Any {
  // Resolves the dependency picked by type, either from the root scope or from the scope of context.
  override fun invoke(): Any {
    return when (this.type) {
      0 -> GlobalContext.get().scopeRegistry.rootScope.get<Any>(BackupDeps::class)

      1 -> (this.context as TrackWalletApp).getKoinScope().get<Any>(CurrencyRepository::class)

      // Resolving through the activity's ViewModelStore returns the MainViewModel already stored
      // there, if any, instead of creating a new one.
      2 -> {
        val activity = this.context as MainActivity
        resolveViewModel(MainViewModel::class, activity.viewModelStore, null, activity.defaultViewModelCreationExtras, null, activity.getKoinScope(), null)
      }

      3 -> (this.context as SingleTransactionActivity).getKoinScope().get<Any>(CurrencyRepository::class)

      // Codes 4 and 5 give the same result; any code outside 0 to 5 falls through to
      // CurrencyRepository.
      4, 5 -> GlobalContext.get().scopeRegistry.rootScope.get<Any>(ReminderScheduler::class)

      else -> GlobalContext.get().scopeRegistry.rootScope.get<Any>(CurrencyRepository::class)
    }
  }
}
