package pw.mivorio.myincome.insights.budgets

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PremiumObserver(private val fragment: BudgetsFragment) : Observer<Boolean> {
  override fun onChanged(isPremium: Boolean) {
    // Premium handlers are set at once; upgrade handlers are set on the main thread within the
    // view lifecycle and are skipped if the view is destroyed first.
    if (isPremium!!) {
      fragment.binding.fabCreateBudget.setOnClickListener {
        fragment.createBudget()
      }
      fragment.binding.noBudgetFab.setOnClickListener {
        fragment.createBudget()
      }
    } else {
      fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
        // Without premium the free limit applies: past it the upgrade prompt shows.
        val freeOrUpgrade = android.view.View.OnClickListener {
          fragment.viewLifecycleOwner.lifecycleScope.launch {
            if (fragment.viewModel.canCreateFreeBudget()) fragment.createBudget() else fragment.showUpgradePrompt()
          }
        }
        fragment.binding.fabCreateBudget.setOnClickListener(freeOrUpgrade)
        fragment.binding.noBudgetFab.setOnClickListener(freeOrUpgrade)
      }
    }
  }
}
