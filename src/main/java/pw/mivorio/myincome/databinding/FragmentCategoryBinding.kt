/*
 * Offers two bindings over the same fragment_category layout, each built directly in its own
 * inflate without a separate bind. Both inflate detached, optionally attach to the parent, then
 * resolve ids. They share most lookups but expose different subsets under different names. Each
 * inflate call creates a fresh tree, so instances of the two classes never hold the same view
 * objects.
 */
package pw.mivorio.myincome.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import pw.mivorio.myincome.R

/** Views of fragment_category as LoadedCategoryFragment names them. */
class FragmentCategoryBinding(
    val root: View,
    val toolbar: MaterialToolbar,
    val categoryArchiveSwitch: SwitchCompat,
    val categoryNameText: TextInputEditText,
    val categoryNameLayout: TextInputLayout,
    val typeChipGroup: ChipGroup,
    val categoryIcon: AppCompatImageView,
    val addSubCategoryButton: Button,
    val subcategoryList: RecyclerView
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCategoryBinding {
            // attachToRoot is false so the parent only provides layout params; the add happens
            // inside also, before the lookups, which do not depend on attachment.
            val v = inflater.inflate(R.layout.fragment_category, parent, false).also { if (attachToParent) parent?.addView(it) }
            // Arguments are positional, so the id order here must follow the constructor's
            // parameter order exactly.
            return FragmentCategoryBinding(
                v, v.findViewById(R.id.toolbar), v.findViewById(R.id.category_archive_switch),
                v.findViewById(R.id.category_name_text), v.findViewById(R.id.category_name_layout),
                v.findViewById(R.id.type_chip_group), v.findViewById(R.id.category_icon),
                v.findViewById(R.id.add_sub_category_button), v.findViewById(R.id.subcategory_list)
            )
        }
    }
}

/** Views of fragment_category as NewCategoryFragment names them. */
class CategoryFragmentBinding(
    val root: View,
    val toolbar: MaterialToolbar,
    val categoryArchiveSwitch: SwitchCompat,
    val categoryNameText: TextInputEditText,
    val categoryNameLayout: TextInputLayout,
    val typeChipGroup: ChipGroup,
    val expenseTypeChip: Chip,
    val incomeTypeChip: Chip,
    val categoryIcon: AppCompatImageView,
    val saveButton: Button,
    val subcategoriesRecycler: RecyclerView
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CategoryFragmentBinding {
            val v = inflater.inflate(R.layout.fragment_category, parent, false).also { if (attachToParent) parent?.addView(it) }
            // The add_sub_category_button view goes to saveButton and subcategory_list goes to
            // subcategoriesRecycler. These are the views FragmentCategoryBinding calls
            // addSubCategoryButton and subcategoryList. This class additionally exposes the
            // expense and income chips.
            return CategoryFragmentBinding(
                v, v.findViewById(R.id.toolbar), v.findViewById(R.id.category_archive_switch),
                v.findViewById(R.id.category_name_text), v.findViewById(R.id.category_name_layout),
                v.findViewById(R.id.type_chip_group), v.findViewById(R.id.expense_type_chip),
                v.findViewById(R.id.income_type_chip), v.findViewById(R.id.category_icon),
                v.findViewById(R.id.add_sub_category_button), v.findViewById(R.id.subcategory_list)
            )
        }
    }
}
