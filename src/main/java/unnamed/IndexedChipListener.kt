package unnamed

import android.view.View
import com.google.android.material.chip.Chip
import kotlin.jvm.internal.Ref
import pw.mivorio.myincome.data.entities.Account
import pw.mivorio.myincome.data.entities.Category
import pw.mivorio.myincome.transactions.transaction.TransactionDialogFragment
import pw.mivorio.myincome.transactions.transaction.checkOnly

/**
 * A chip of the bottom row: index 0 is a transfer's target account, 1 a category (which clears the
 * subcategory). The tapped chip becomes the only checked one.
 */
class IndexedChipListener(
    private val index: Int,
    private val item: Any,
    private val fragment: TransactionDialogFragment,
    private val selected: Ref.ObjectRef<Chip?>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        selected.checkOnly(v as Chip)
        val viewModel = fragment.viewModel
        if (index == 0) {
            viewModel.toAccountFlow.value = item as Account
        } else {
            if (viewModel.categoryFlow.value != item) viewModel.subcategoryFlow.value = null
            viewModel.categoryFlow.value = item as Category
        }
    }
}
