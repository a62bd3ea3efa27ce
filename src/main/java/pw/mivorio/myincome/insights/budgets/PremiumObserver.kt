package pw.mivorio.myincome.insights.budgets

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PremiumObserver(private val fragment: BudgetsFragment) : Observer<Boolean> {
  override fun onChanged(isPremium: Boolean) {
    // A null value throws here. Premium handlers are set at once; upgrade handlers are set on the
    // main thread within the view lifecycle and are skipped if the view is destroyed first.
    if (isPremium!!) {
      fragment.binding.fabCreateBudget.setOnClickListener {
        fragment.createBudget()
      }
      fragment.binding.noBudgetFab.setOnClickListener {
        fragment.createBudget()
      }
    } else {
      fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
        fragment.binding.fabCreateBudget.setOnClickListener {
          fragment.showUpgradePrompt()
        }
        fragment.binding.noBudgetFab.setOnClickListener {
          fragment.showUpgradePrompt()
        }
      }
    }
  }
}
