package pw.mivorio.myincome.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import pw.mivorio.myincome.R

/** View binding for R.layout.fragment_transactions_list, written by hand. */
class FragmentTransactionsListBinding private constructor(val root: androidx.constraintlayout.widget.ConstraintLayout) {
    val recurringButton: android.widget.ImageButton = root.findViewById(R.id.recurringButton)
    val transactionsDateNavigationBackButton: android.widget.ImageButton = root.findViewById(R.id.transactionsDateNavigationBackButton)
    val transactionsDateNavigationNextButton: android.widget.ImageButton = root.findViewById(R.id.transactionsDateNavigationNextButton)
    val transactionsDateNavigationButton: android.view.View = root.findViewById(R.id.transactionsDateNavigationButton)
    val transactionsDateNavigationTextLayout: android.view.View = root.findViewById(R.id.transactionsDateNavigationTextLayout)
    val transactionsDateNavigationText: android.widget.TextView = root.findViewById(R.id.transactionsDateNavigationText)
    val transactionsStatsTotalIncome: android.widget.TextView = root.findViewById(R.id.transactionsStatsTotalIncome)
    val transactionsStatsTotalExpenses: android.widget.TextView = root.findViewById(R.id.transactionsStatsTotalExpenses)
    val filterButton: android.widget.ImageButton = root.findViewById(R.id.filterButton)
    val searchButton: android.widget.ImageButton = root.findViewById(R.id.searchButton)
    val closeSearchButton: android.widget.ImageButton = root.findViewById(R.id.closeSearchButton)
    val searchFilterText: android.widget.EditText = root.findViewById(R.id.searchFilterText)
    val emptyListViewGroup: android.view.View = root.findViewById(R.id.emptyListViewGroup)
    val noTransactionsDateText: android.widget.TextView = root.findViewById(R.id.noTransactionsDateText)
    val recyclerViewTransactions: androidx.recyclerview.widget.RecyclerView = root.findViewById(R.id.recyclerViewTransactions)
    val fabAddTransaction: com.google.android.material.floatingactionbutton.FloatingActionButton = root.findViewById(R.id.fabAddTransaction)

    companion object {
        fun bind(view: View): FragmentTransactionsListBinding = FragmentTransactionsListBinding(view as androidx.constraintlayout.widget.ConstraintLayout)

        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentTransactionsListBinding =
            bind(inflater.inflate(R.layout.fragment_transactions_list, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
