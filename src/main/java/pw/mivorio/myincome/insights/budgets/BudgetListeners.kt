package pw.mivorio.myincome.insights.budgets

import android.content.DialogInterface
import app.shared.main.budgets.BudgetRequest
import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import com.google.android.material.bottomsheet.BottomSheetDialog
import pw.mivorio.myincome.R
import app.common.core.dialogs.PremiumFeatureDialog

/** Lets the next tap on a budget open its sheet again. */
class BudgetDismissListener(private val fragment: BudgetsFragment) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        fragment.budgetDialog = null
    }
}

/** Closes the details sheet and opens the budget for editing. */
class BudgetEditListener(
    private val fragment: BudgetsFragment,
    private val dialog: BottomSheetDialog,
    private val item: BudgetListItem
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        fragment.navigate(BudgetRequest(item.budget.id))
    }
}

/** Opens the premium screen from the upgrade prompt. */
class UpgradeClickListener(private val fragment: BudgetsFragment) : PremiumFeatureDialog.OnUpgradeListener {
    override fun onUpgrade() {
        fragment.navigate(ActionOnlyNavDirections(R.id.action_navigate_top_premium_fragment))
    }
}
