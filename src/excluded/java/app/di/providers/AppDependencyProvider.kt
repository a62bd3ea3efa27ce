package app.di.providers

import app.alarm.ReminderScheduler
import app.backup.BackupDeps
import app.repository.CurrencyRepository
import app.viewmodel.MainViewModel
import pw.mivorio.myincome.TrackWalletApp
import pw.mivorio.myincome.presentation.base.activity.MainActivity
import pw.mivorio.myincome.presentation.base.activity.SingleTransactionActivity

class AppDependencyProvider(
  private val context: Any,
  private val type: Int,
) : () -> Any {
  // Resolves the dependency picked by type, either from the root scope or from the scope of context.
  override fun invoke(): Any {
    return when (this.type) {
      0 -> (Ha.c_2.s().b as a8.a_2).d.c(null, null, BackupDeps::class)

      // Types 1 and 3 resolve from the scope of context itself, so context must be the matching
      // TrackWalletApp or SingleTransactionActivity or the cast throws.
      1 -> Z5.a_2.l(this.context as TrackWalletApp).c(null, null, CurrencyRepository::class)

      2 -> {
        val activity = this.context as MainActivity
        // The view model comes through the activity's ViewModelStore and default creation extras.
        C4.b_2.p(MainViewModel::class, activity.viewModelStore, null, activity.defaultViewModelCreationExtras, null, Z5.a_2.l(activity), null)
      }

      3 -> Z5.a_2.l(this.context as SingleTransactionActivity).c(null, null, CurrencyRepository::class)

      // Types 4 and 5 share ReminderScheduler; any type outside 0 to 5 falls back to
      // CurrencyRepository.
      4, 5 -> (Ha.c_2.s().b as a8.a_2).d.c(null, null, ReminderScheduler::class)

      else -> (Ha.c_2.s().b as a8.a_2).d.c(null, null, CurrencyRepository::class)
    }
  }
}
