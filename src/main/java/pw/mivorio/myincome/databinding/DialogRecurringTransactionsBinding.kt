/*
 * Wraps an inflated dialog_recurring_transactions tree and looks up its list, empty-state view and
 * create button by id once, while the private constructor runs. Callers either use inflate, which
 * ends in bind, or call bind on a root they already have. No other way of building an instance
 * exists, so every instance holds all three views.
 */
package pw.mivorio.myincome.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import pw.mivorio.myincome.R

/** View binding for R.layout.dialog_recurring_transactions, written by hand. */
class DialogRecurringTransactionsBinding private constructor(val root: androidx.constraintlayout.widget.ConstraintLayout) {
    val recyclerView: androidx.recyclerview.widget.RecyclerView = root.findViewById(R.id.recyclerView)
    val noRecurringTransactionsViewGroup: android.view.View = root.findViewById(R.id.noRecurringTransactionsViewGroup)
    val createButton: android.widget.Button = root.findViewById(R.id.createButton)

    companion object {
        fun bind(view: View): DialogRecurringTransactionsBinding = DialogRecurringTransactionsBinding(view as androidx.constraintlayout.widget.ConstraintLayout)

        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogRecurringTransactionsBinding =
            bind(inflater.inflate(R.layout.dialog_recurring_transactions, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
