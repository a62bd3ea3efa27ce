/*
 * Pieces of the form that creates a new category. Until the form is saved, subcategories live only
 * in the view model's subcategories list, with temporary negative ids. Each edit replaces that
 * list with a new one and then calls submitSubcategories to show it. SaveCategoryTask writes the
 * category first, because its new id is needed for the subcategories. It then inserts them and
 * signals savedEvent. The add button enforces the free limit and otherwise shows the premium
 * dialog.
 */
package pw.mivorio.myincome.categories.categorycreate

import android.content.DialogInterface
import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import pw.mivorio.myincome.R
import app.common.core.dialogs.PremiumFeatureDialog
import app.common.core.premium.features.PremiumFeatures
import pw.mivorio.myincome.data.entities.Category
import pw.mivorio.myincome.data.entities.Subcategory
import pw.mivorio.myincome.data.entities.TransactionType
import pw.mivorio.myincome.util.icon.IconPickerDialog

/** Without premium a category may hold fewer than this many subcategories. */
const val FREE_SUBCATEGORIES = 2

/**
 * Saves the new category, then its subcategories in their list order; reports saved at the end.
 */
class SaveCategoryTask(
    private val model: NewCategoryViewModel,
    private val type: TransactionType,
    private val name: String,
    private val iconPair: Pair<String, String>
) {
    suspend fun run() {
        val dao = model.categoryDao
        // The category is appended after the existing ones, with orderIndex equal to the current
        // count (5 categories give 5), and its name is stored trimmed.
        val categoryId = dao.insertCategory(
            Category(
                type = type, name = name.trim(), icon = iconPair.first, color = iconPair.second,
                isArchived = false, orderIndex = dao.countCategories()
            )
        ).toInt()
        // Each subcategory's position in the form becomes its orderIndex: 0, 1, 2 and so on.
        model.subcategories.forEachIndexed { index, subcategory ->
            // Unsaved subcategories carry temporary ids; the database gives the real ones.
            dao.insertSubcategory(subcategory.copy(id = 0, categoryId = categoryId, orderIndex = index))
        }
        // Set only after every insert has finished.
        model.savedEvent.value = true
    }
}

/** The add-subcategory button: free under the limit, past it the premium dialog. */
class ButtonClickListener(private val observer: ButtonToggleObserver, private val premium: Boolean?) :
    View.OnClickListener {
    override fun onClick(view: View) {
        val fragment = observer.fragment
        val model = fragment.viewModel
        // A null premium state counts as not premium. With the limit at 2, adding is allowed while
        // the list holds 0 or 1 rows, so a free user ends with at most 2.
        if (premium == true || model.subcategories.size < FREE_SUBCATEGORIES) {
            SubcategoryDialogs.showAddDialog(fragment.requireContext()) { name ->
                val (icon, color) = model.iconPairMutable.value ?: Pair("ic_shopping_4", "#ef5350")
                // The temporary id is one below the smallest id present and never above -1. An
                // empty list gives -1, and ids [-1, -2] give -3, so ids stay unique and
                // non-positive, which hides the archive and convert buttons.
                val tempId = minOf(0, model.subcategories.minOfOrNull { it.id } ?: 0) - 1
                // A new ArrayList is built instead of adding in place. ListAdapter ignores a
                // submitList call that passes the same list instance it already holds.
                model.subcategories = ArrayList(model.subcategories).apply {
                    // orderIndex is the size before the add, so it equals the row's position.
                    add(Subcategory(categoryId = 0, name = name, icon = icon, color = color,
                        isArchived = false, orderIndex = size, id = tempId))
                }
                fragment.submitSubcategories()
            }
        } else {
            showSubcategoryPremiumDialog(fragment)
        }
    }
}

internal fun showSubcategoryPremiumDialog(fragment: androidx.fragment.app.Fragment) {
    PremiumFeatureDialog.showGalleryPremiumFeatureDialog(
        fragment.requireContext(),
        PremiumFeatures.UNLIMITED_CATEGORIES,
        object : PremiumFeatureDialog.OnUpgradeListener {
            override fun onUpgrade() {
                // Upgrading opens the premium screen from this fragment's navigation controller.
                fragment.findNavController().navigate(ActionOnlyNavDirections(R.id.action_navigate_top_premium_fragment))
            }
        }
    )
}

/** Renames a subcategory of the new category's list. */
class RenameSubcategoryCallback(
    private val fragment: NewCategoryFragment,
    private val subcategory: Subcategory,
    private val position: Int
) : SubcategoryDialogs.OnNameEntered {
    override fun onName(name: String) {
        val model = fragment.viewModel
        // Rows are matched by id, and since temporary ids are distinct, exactly the one row is
        // renamed.
        model.subcategories = model.subcategories.map { if (it.id == subcategory.id) it.copy(name = name) else it }
            .toCollection(ArrayList())
        fragment.submitSubcategories()
    }
}

/** Removes a subcategory from the new category's list. */
class DeleteSubcategoryButtons(
    private val fragment: NewCategoryFragment,
    private val subcategory: Subcategory,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        val model = fragment.viewModel
        // Removal is by id, and a new list is built so the adapter sees a change.
        model.subcategories = model.subcategories.filter { it.id != subcategory.id }.toCollection(ArrayList())
        fragment.submitSubcategories()
    }
}

/** The picked icon and colour become the new category's. */
class IconPickedCallback(private val fragment: NewCategoryFragment) : IconPickerDialog.OnIconSelectedListener {
    override fun onIconSelected(icon: String, color: String) {
        fragment.viewModel.iconPairMutable.value = Pair(icon, color)
    }
}

/** Leaves the form without saving. */
class DiscardChangesButtons(private val fragment: NewCategoryFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.findNavController().navigateUp()
    }
}

/**
 * Does nothing when the binding or its adapter is gone, for example after the view has been
 * destroyed.
 */
internal fun NewCategoryFragment.submitSubcategories() {
    (binding?.subcategoriesRecycler?.adapter as? SubcategoryAdapter)?.submitList(viewModel.subcategories)
}
