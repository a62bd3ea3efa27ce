package pw.mivorio.myincome.categories

import android.content.DialogInterface
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialog
import pw.mivorio.myincome.R
import common.core.ui.navigation.AccountTransactions
import common.core.ui.navigation.NewTransaction
import pw.mivorio.myincome.ui.period.FilterDialogLauncher
import pw.mivorio.myincome.util.filter.FilterState

/** Frees the details sheet slot once the sheet is closed, so the next tap can open one. */
class BottomSheetDismissListener(private val fragment: CategoriesFragment) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        fragment.bottomSheetDialog = null
    }
}

/** A period chosen in the filter dialog becomes the shared period. */
class FilterCallback(private val fragment: CategoriesFragment) : FilterDialogLauncher.OnPeriodSelectedListener {
    override fun onPeriodSelected(sharedPeriod: FilterState) {
        fragment.viewModel.updateSharedPeriod(sharedPeriod)
    }
}

/**
 * Buttons of the category details sheet: 0 edits the category, 1 starts a new transaction in it,
 * 2 lists its transactions. The sheet is closed first.
 */
class CategoryDialogClickListener(
    private val action: Int,
    private val fragment: CategoriesFragment,
    private val dialog: BottomSheetDialog,
    private val categoryItem: CategoryItem
) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
        val categoryId = categoryItem.category.id
        val nav = fragment.findNavController()
        when (action) {
            0 -> nav.navigate(R.id.loaded_category_fragment, bundleOf("categoryId" to categoryId))
            1 -> nav.navigate(
                R.id.action_categories_fragment_to_transaction_dialog,
                NewTransaction(-1, categoryItem.category.type.name, -1, categoryId).arguments
            )
            2 -> nav.navigate(
                R.id.action_categories_fragment_to_transactions_fragment,
                AccountTransactions(-1, categoryId).arguments
            )
        }
    }
}
