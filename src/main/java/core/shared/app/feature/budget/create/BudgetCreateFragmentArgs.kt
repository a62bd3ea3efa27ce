/*
 * Reads the budget form's optional budget id from a navigation bundle.
 */
package core.shared.app.feature.budget.create

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of `budget_create_fragment`; -1 means a new budget. */
data class BudgetCreateFragmentArgs(val budgetId: Int = -1) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BudgetCreateFragmentArgs {
            bundle.classLoader = BudgetCreateFragmentArgs::class.java.classLoader
            // A missing key gives -1, the same as the constructor default, so both ways open a new
            // budget.
            return BudgetCreateFragmentArgs(bundle.getInt("budgetId", -1))
        }
    }
}
