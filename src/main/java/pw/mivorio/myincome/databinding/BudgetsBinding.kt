package pw.mivorio.myincome.databinding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

/** Views of fragment_budgets. */
class BudgetsBinding(
    val root: ConstraintLayout,
    val fabCreateBudget: ExtendedFloatingActionButton,
    val noBudgetFab: MaterialButton,
    val noBudgetIcon: ImageView,
    val noBudgetText: TextView,
    val noBudgetViewGroup: Group,
    val recyclerViewBudgets: RecyclerView
)
