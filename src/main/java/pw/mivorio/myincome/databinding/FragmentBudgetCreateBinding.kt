package pw.mivorio.myincome.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/** Views of fragment_budget_create. */
class FragmentBudgetCreateBinding(
    val root: LinearLayout,
    val budgetAccountsPicker: LinearLayout,
    val budgetAccountsValue: TextView,
    val budgetAmountLayout: TextInputLayout,
    val budgetAmountValue: TextInputEditText,
    val budgetCarryOverSwitch: SwitchMaterial,
    val budgetEndDateLayout: LinearLayout,
    val budgetEndDateValue: TextView,
    val budgetIcon: AppCompatImageView,
    val budgetNameLayout: TextInputLayout,
    val budgetNameValue: TextInputEditText,
    val budgetPeriodLayout: LinearLayout,
    val budgetPeriodValue: TextView,
    val budgetStartDateLayout: LinearLayout,
    val budgetStartDateValue: TextView,
    val budgetTypeLabel: TextView,
    val budgetTypePicker: LinearLayout,
    val budgetTypeValuesCount: TextView,
    val budgetTypeValuesPicker: LinearLayout,
    val dividerFirst: View,
    val dividerSecond: View,
    val toolbar: MaterialToolbar
)
