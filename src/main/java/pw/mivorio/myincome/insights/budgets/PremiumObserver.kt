package pw.mivorio.myincome.insights.budgets

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PremiumObserver(private val fragment: BudgetsFragment) : Observer<Boolean> {
  override fun onChanged(isPremium: Boolean?) {
    // A null value throws here. Premium handlers are set at once; without premium a click creates
    // a budget while the free limit allows one, else shows the upgrade prompt.
    if (isPremium!!) {
      fragment.binding.fabCreateBudget.setOnClickListener {
        fragment.createBudget()
      }
      fragment.binding.noBudgetFab.setOnClickListener {
        fragment.createBudget()
      }
    } else {
      val createOrPrompt = View.OnClickListener {
        fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
          if (fragment.viewModel.canCreateFreeBudget()) fragment.createBudget()
          else fragment.showUpgradePrompt()
        }
      }
      fragment.binding.fabCreateBudget.setOnClickListener(createOrPrompt)
      fragment.binding.noBudgetFab.setOnClickListener(createOrPrompt)
    }
  }
}
