/*
 * Handles the transaction keypad's save and delete keys by calling the fragment's view model. Any
 * action other than 1 takes the delete path.
 */
package unnamed

import android.view.View
import androidx.appcompat.app.AlertDialog
import pw.mivorio.myincome.R
import pw.mivorio.myincome.transactions.transaction.TransactionDialogFragment

/**
 * The keypad's action keys: 0 deletes (a stored transaction after confirmation; a new one just
 * closes), 1 saves.
 */
class KeyboardActionListener(private val action: Int, private val fragment: TransactionDialogFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val viewModel = fragment.viewModel
        if (action == 1) {
            viewModel.onSaveClicked()
        } else if (viewModel.isNewTransaction) {
            // Passes false; only the path through the confirmation dialog passes true.
            viewModel.onDeleteClicked(false)
        } else {
            // Cancel only closes this question, leaving the transaction as it is.
            AlertDialog.Builder(fragment.requireContext())
                .setMessage(R.string.transaction_delete_question)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.transaction_delete) { _, _ -> viewModel.onDeleteClicked(true) }
                .show()
        }
    }
}
