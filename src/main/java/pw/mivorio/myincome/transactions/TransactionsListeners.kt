/*
 * Listeners that the transactions screen hands to its recurring sheet and period picker. Both
 * recurring listeners close the sheet and then navigate to the recurring-transaction screen with a
 * "recurringTransactionId" argument, a real id to edit or -1 for a new rule; the period listener
 * forwards the picked FilterState to the fragment's view model.
 */
package pw.mivorio.myincome.transactions

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialog
import pw.mivorio.myincome.R
import pw.mivorio.myincome.transactions.recurring.RecurringTransactionsAdapter
import pw.mivorio.myincome.util.filter.FilterState

/** Opens the tapped recurring rule and closes the sheet. */
class RecurringClickListener(
    private val fragment: TransactionsFragment,
    private val dialog: BottomSheetDialog
) : RecurringTransactionsAdapter.OnRecurringTransactionClickListener {
    override fun onRecurringTransactionClick(id: Int) {
        // The sheet is closed before navigating; both recurring listeners keep this order.
        dialog.dismiss()
        fragment.findNavController()
            .navigate(R.id.action_transactions_fragment_to_recurring_transaction_fragment, bundleOf("recurringTransactionId" to id))
    }
}

/** Opens an empty recurring rule (id -1) and closes the sheet. */
class CreateRecurringClickListener(
    private val fragment: TransactionsFragment,
    private val dialog: BottomSheetDialog
) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View?) {
        dialog.dismiss()
        fragment.findNavController()
            .navigate(R.id.action_transactions_fragment_to_recurring_transaction_fragment, bundleOf("recurringTransactionId" to -1))
    }
}

/** Hands the period chosen in the picker to the list. */
class PeriodSelectedListener(private val fragment: TransactionsFragment) : (FilterState) -> Unit {
    override fun invoke(state: FilterState) {
        fragment.viewModel.setSharedPeriod(state)
    }
}
