/*
 * Exposes the filter dialog's views: three type chips, chip groups for accounts, expenses and
 * income with their labels, and the apply and reset buttons. Every property is filled by an id
 * lookup in declaration order as soon as the private constructor runs, so bind needs a fully
 * inflated root. inflate inflates detached, optionally adds the view to parent, then binds.
 */
package pw.mivorio.myincome.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import pw.mivorio.myincome.R

/** View binding for R.layout.dialog_transactions_filter, written by hand. */
class DialogTransactionsFilterBinding private constructor(val root: androidx.constraintlayout.widget.ConstraintLayout) {
    val filterOptions: android.view.View = root.findViewById(R.id.filterOptions)
    val typeIncomeChip: com.google.android.material.chip.Chip = root.findViewById(R.id.typeIncomeChip)
    val typeExpenseChip: com.google.android.material.chip.Chip = root.findViewById(R.id.typeExpenseChip)
    val typeTransferChip: com.google.android.material.chip.Chip = root.findViewById(R.id.typeTransferChip)
    val accountFilterLabel: android.widget.TextView = root.findViewById(R.id.accountFilterLabel)
    val accountChipGroup: com.google.android.material.chip.ChipGroup = root.findViewById(R.id.accountChipGroup)
    /**
     * The property name matches its R.id entry letter for letter. Only the id ties it to the
     * layout, so renaming the property alone leaves the lookup working.
     */
    val epxenseFilterLabel: android.widget.TextView = root.findViewById(R.id.epxenseFilterLabel)
    val expenseChipGroup: com.google.android.material.chip.ChipGroup = root.findViewById(R.id.expenseChipGroup)
    val incomeFilterLabel: android.widget.TextView = root.findViewById(R.id.incomeFilterLabel)
    val incomeChipGroup: com.google.android.material.chip.ChipGroup = root.findViewById(R.id.incomeChipGroup)
    val applyFilterButton: android.widget.Button = root.findViewById(R.id.applyFilterButton)
    val resetFilterButton: android.widget.Button = root.findViewById(R.id.resetFilterButton)

    companion object {
        // The cast throws ClassCastException when the view is not a ConstraintLayout, so bind must
        // get the layout's root rather than one of its children.
        fun bind(view: View): DialogTransactionsFilterBinding = DialogTransactionsFilterBinding(view as androidx.constraintlayout.widget.ConstraintLayout)

        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogTransactionsFilterBinding =
            bind(inflater.inflate(R.layout.dialog_transactions_filter, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
