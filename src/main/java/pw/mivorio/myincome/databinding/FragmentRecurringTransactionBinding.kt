/*
 * Exposes the recurring transaction form: type chips, the amount input, chip groups for account,
 * destination account, category and subcategory with their labels, start date and period rows, and
 * the note field. Every property is filled by an id lookup on the root while the private
 * constructor runs, so bind must receive the layout's root LinearLayout after inflation. inflate
 * inflates detached, attaches to parent only on request, and passes the view to bind.
 */
package pw.mivorio.myincome.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputLayout
import pw.mivorio.myincome.R

/** View binding for R.layout.fragment_recurring_transaction, written by hand. */
class FragmentRecurringTransactionBinding private constructor(val root: LinearLayout) {
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)
    val typeChipGroup: ChipGroup = root.findViewById(R.id.typeChipGroup)
    val expenseTypeChip: Chip = root.findViewById(R.id.expenseTypeChip)
    val incomeTypeChip: Chip = root.findViewById(R.id.incomeTypeChip)
    val transferTypeChip: Chip = root.findViewById(R.id.transferTypeChip)
    val amountInputLayout: TextInputLayout = root.findViewById(R.id.amountInputLayout)
    val amountEditText: EditText = root.findViewById(R.id.amountEditText)
    val accountLabel: TextView = root.findViewById(R.id.accountLabel)
    /**
     * The account, destination account, category and subcategory values are ChipGroup containers
     * rather than text views; each matching label is a separate TextView field.
     */
    val accountValue: ChipGroup = root.findViewById(R.id.accountValue)
    val toAccountLabel: TextView = root.findViewById(R.id.toAccountLabel)
    val toAccountValue: ChipGroup = root.findViewById(R.id.toAccountValue)
    val categoryLabel: TextView = root.findViewById(R.id.categoryLabel)
    val categoryValue: ChipGroup = root.findViewById(R.id.categoryValue)
    val subcategoryLabel: TextView = root.findViewById(R.id.subcategoryLabel)
    val subcategoryValue: ChipGroup = root.findViewById(R.id.subcategoryValue)
    /**
     * The start-date and period rows are typed as plain View. Only the TextView fields that follow
     * each one carry text properties.
     */
    val startDateLayout: View = root.findViewById(R.id.startDateLayout)
    val startDateText: TextView = root.findViewById(R.id.startDateText)
    val periodLayout: View = root.findViewById(R.id.periodLayout)
    val periodText: TextView = root.findViewById(R.id.periodText)
    val noteEditText: EditText = root.findViewById(R.id.noteEditText)

    companion object {
        fun bind(view: View): FragmentRecurringTransactionBinding =
            FragmentRecurringTransactionBinding(view as LinearLayout)

        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentRecurringTransactionBinding =
            bind(inflater.inflate(R.layout.fragment_recurring_transaction, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
