/*
 * Operations and listeners of the screen that edits an existing category. Each view model
 * extension reads and writes through categoryDao for the category at categoryId. Those returning a
 * launched job run in viewModelScope themselves; the suspend ones are started in that same scope
 * by the action classes below. Delete, merge and convert remove the category and set notFound to
 * true as their last step. The listener classes link views and dialogs to these operations. The
 * merge and convert buttons first close the bottom sheet, then list the target categories and run
 * the chosen action on the one picked.
 */
package pw.mivorio.myincome.categories.categorycreate

import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.launch
import pw.mivorio.myincome.data.entities.Category
import pw.mivorio.myincome.data.entities.Subcategory
import pw.mivorio.myincome.util.icon.IconPickerDialog

// ---- view model operations of the edit screen -------------------------------------------------

fun LoadedCategoryViewModel.renameCategoryFromInput(name: String) = viewModelScope.launch {
    // A missing category ends the job without writing. An unchanged name causes no update either.
    val cat = categoryDao.getCategoryById(categoryId) ?: return@launch
    if (cat.name != name) categoryDao.updateCategory(cat.copy(name = name))
}

fun LoadedCategoryViewModel.updateIcon(icon: String, color: String) = viewModelScope.launch {
    val cat = categoryDao.getCategoryById(categoryId) ?: return@launch
    categoryDao.updateCategory(cat.copy(icon = icon, color = color))
    // The in-memory pair is set only after the write. addSubcategory later reads it to style new
    // subcategories.
    iconAndColor.value = Pair(icon, color)
}

fun LoadedCategoryViewModel.setArchived(archived: Boolean) = viewModelScope.launch {
    val cat = categoryDao.getCategoryById(categoryId) ?: return@launch
    categoryDao.updateCategory(cat.copy(isArchived = archived))
    // As with the icon, the in-memory flag follows the database write, and a missing category
    // changes neither.
    isArchived.value = archived
}

fun LoadedCategoryViewModel.reorderSubcategories(list: List<Subcategory>) = viewModelScope.launch {
    // Each subcategory's orderIndex becomes its position in the given list. For example, [C, A, B]
    // stores C=0, A=1, B=2, and all rows go in one update call.
    categoryDao.updateSubcategories(list.mapIndexed { index, s -> s.copy(orderIndex = index) })
}

fun LoadedCategoryViewModel.addSubcategory(name: String) = viewModelScope.launch {
    // A new subcategory takes the category's current icon and colour. If that pair is not loaded
    // yet, nothing is added.
    val (icon, color) = iconAndColor.value ?: return@launch
    // The count of existing subcategories becomes the new orderIndex, which places it last; with
    // three subcategories at 0..2 it gets 3.
    val count = categoryDao.countSubcategories(categoryId)
    categoryDao.insertSubcategory(Subcategory(categoryId = categoryId, name = name, icon = icon,
        color = color, isArchived = false, orderIndex = count))
}

/** Deletes the subcategory; its transactions keep the category and lose the subcategory. */
suspend fun LoadedCategoryViewModel.deleteSubcategory(subcategory: Subcategory) {
    // Transactions are detached before the row is deleted, so none keep pointing at a removed
    // subcategory.
    categoryDao.clearSubcategoryFromTransactions(subcategory.id)
    categoryDao.deleteSubcategory(subcategory)
}

/** The subcategory becomes a category of the same type; its transactions move to it. */
suspend fun LoadedCategoryViewModel.convertSubcategoryToCategory(subcategory: Subcategory) {
    // Without a loaded type, nothing happens. The new category is appended after all existing ones
    // with orderIndex equal to the category count, and the Long row id from the insert is narrowed
    // to Int.
    val type = categoryType.value ?: return
    val newId = categoryDao.insertCategory(Category(type = type, name = subcategory.name,
        icon = subcategory.icon, color = subcategory.color, isArchived = subcategory.isArchived,
        orderIndex = categoryDao.countCategories())).toInt()
    // Transactions move to the new category before the subcategory row is deleted.
    categoryDao.moveSubcategoryTransactions(subcategory.id, newId)
    categoryDao.deleteSubcategory(subcategory)
}

/** Deletes the category and its subcategories; its transactions lose their category. */
suspend fun LoadedCategoryViewModel.deleteCategory() {
    val cat = categoryDao.getCategoryById(categoryId) ?: return
    // The order is: transactions lose the category, then its subcategories go, and the category
    // row goes last.
    categoryDao.clearCategoryFromTransactions(categoryId)
    categoryDao.deleteSubcategoriesOf(categoryId)
    categoryDao.deleteCategory(cat)
    notFound.value = true
}

/** Merges the category into [target]: its subcategories and transactions move there. */
suspend fun LoadedCategoryViewModel.mergeInto(target: Category) {
    val cat = categoryDao.getCategoryById(categoryId) ?: return
    // Subcategories and transactions are repointed before the category row is deleted, so nothing
    // still refers to its id afterwards.
    categoryDao.moveSubcategories(categoryId, target.id)
    categoryDao.moveTransactions(categoryId, target.id)
    categoryDao.deleteCategory(cat)
    notFound.value = true
}

/**
 * Turns the category into a subcategory of [target]; all its transactions (its own subcategories
 * included) move to the new subcategory.
 */
suspend fun LoadedCategoryViewModel.convertToSubcategoryOf(target: Category) {
    val cat = categoryDao.getCategoryById(categoryId) ?: return
    // The new subcategory goes after the target's existing ones. It copies the category's name,
    // icon, colour and archived flag.
    val count = categoryDao.countSubcategories(target.id)
    val newId = categoryDao.insertSubcategory(Subcategory(categoryId = target.id, name = cat.name,
        icon = cat.icon, color = cat.color, isArchived = cat.isArchived, orderIndex = count)).toInt()
    // Receives the old category id, the target id and the new subcategory id, so every transaction
    // of the old category, whatever its subcategory, lands in the new subcategory.
    categoryDao.moveTransactionsToSubcategory(categoryId, target.id, newId)
    // The category's own subcategories are deleted only after their transactions have been moved.
    categoryDao.deleteSubcategoriesOf(categoryId)
    categoryDao.deleteCategory(cat)
    notFound.value = true
}

// ---- listeners and actions of the edit screen -------------------------------------------------

class ArchiveCheckedListener(private val fragment: LoadedCategoryFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // Every toggle writes to the database at once.
        fragment.viewModel.setArchived(isChecked)
    }
}

/** The add-subcategory button: free under the limit, past it the premium dialog. */
class AddSubCategoryClickListener(private val fragment: LoadedCategoryFragment, private val purchased: Boolean?) :
    View.OnClickListener {
    override fun onClick(view: View) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // A null purchase state counts as not purchased. The free-limit check runs in the
            // view's lifecycle scope, which is cancelled once the view is destroyed.
            if (purchased == true || fragment.viewModel.canCreateFreeSubcategory()) {
                SubcategoryDialogs.showAddDialog(fragment.requireContext()) { fragment.viewModel.addSubcategory(it) }
            } else {
                showSubcategoryPremiumDialog(fragment)
            }
        }
    }
}

class EditSubcategoryCallback(private val fragment: LoadedCategoryFragment, private val subcategory: Subcategory) :
    SubcategoryDialogs.OnNameEntered {
    override fun onName(name: String) {
        // Only the name changes. All other fields come from the subcategory captured when this
        // callback was made.
        fragment.viewModel.updateSubcategory(subcategory.copy(name = name))
    }
}

class DeleteSubcategoryAction(private val fragment: LoadedCategoryFragment, private val subcategory: Subcategory) : () -> Unit {
    override fun invoke() {
        // Launched in the view model's scope rather than the fragment's, so the delete keeps
        // running if the dialog or view goes away.
        fragment.viewModel.viewModelScope.launch { fragment.viewModel.deleteSubcategory(subcategory) }
    }
}

class ConvertSubcategoryAction(private val fragment: LoadedCategoryFragment, private val subcategory: Subcategory) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.viewModelScope.launch { fragment.viewModel.convertSubcategoryToCategory(subcategory) }
    }
}

class UpdateIconCallback(private val fragment: LoadedCategoryFragment) : IconPickerDialog.OnIconSelectedListener {
    override fun onIconSelected(icon: String, color: String) {
        fragment.viewModel.updateIcon(icon, color)
    }
}

class MergeCategoryAction(private val fragment: LoadedCategoryFragment) : (Category) -> Unit {
    override fun invoke(target: Category) {
        fragment.viewModel.viewModelScope.launch { fragment.viewModel.mergeInto(target) }
    }
}

class ConvertCategoryAction(private val fragment: LoadedCategoryFragment) : (Category) -> Unit {
    override fun invoke(target: Category) {
        fragment.viewModel.viewModelScope.launch { fragment.viewModel.convertToSubcategoryOf(target) }
    }
}

/** Closes the sheet and lets the user pick the category to merge into. */
class MergeClickListener(
    private val fragment: LoadedCategoryFragment,
    private val dialog: BottomSheetDialog,
    private val action: (Category) -> Unit
) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
        pickTargetCategory(fragment, "Merge with category", action)
    }
}

/** Closes the sheet and lets the user pick the category to become a subcategory of. */
class ConvertClickListener(
    private val fragment: LoadedCategoryFragment,
    private val dialog: BottomSheetDialog,
    private val action: (Category) -> Unit
) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
        pickTargetCategory(fragment, "Convert to subcategory of", action)
    }
}

private fun pickTargetCategory(fragment: LoadedCategoryFragment, title: String, action: (Category) -> Unit) {
    fragment.viewLifecycleOwner.lifecycleScope.launch {
        val categories = fragment.viewModel.getMergeableCategories()
        // The category list is loaded first, then its names are shown in the same order. The
        // tapped index `which` therefore maps back to the matching category.
        AlertDialog.Builder(fragment.requireContext())
            .setTitle(title)
            .setItems(categories.map { it.name }.toTypedArray()) { _, which -> action(categories[which]) }
            .setNegativeButton(pw.mivorio.myincome.R.string.dialog_cancel, CancelButtonListener)
            .show()
    }
}
