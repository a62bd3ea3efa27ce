/*
 * Lists the categories of one transaction type as a tab, where a tap opens the category for
 * editing and a drag reorders it. CategoryTabFragment does all the work, and its two subclasses
 * only choose which list of the shared view model to observe. Each emission of that list replaces
 * the adapter's list. During a drag, a local copy of the order is swapped step by step and handed
 * to the view model once the row is dropped. The private CategoryRowAdapter draws each row with
 * its icon on a background tinted in the category's colour, and dims archived categories.
 */
package pw.mivorio.myincome.categories.allcategories

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import pw.mivorio.myincome.BaseFragment
import pw.mivorio.myincome.R
import pw.mivorio.myincome.categories.categorycreate.ReorderCallback
import pw.mivorio.myincome.categories.iconResource
import pw.mivorio.myincome.data.entities.Category

/**
 * One tab of all categories: the categories of one type in their order. A tap opens the category
 * for editing; dragging a row reorders the categories.
 */
abstract class CategoryTabFragment : BaseFragment(R.layout.fragment_category_tab) {

    // Shared with AllCategoriesFragment, which hosts both tabs.
    protected val viewModel: AllCategoriesViewModel by viewModels({ requireParentFragment() })

    /**
     * Returns the list to observe; it is called once each time the view is created.
     */
    abstract fun categories(): LiveData<List<Category>>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_category_tab, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<RecyclerView>(R.id.category_tab_list)
        // Navigation runs through the parent fragment's controller, and the action used starts at
        // the all-categories destination rather than at this tab.
        val adapter = CategoryRowAdapter { category ->
            requireParentFragment().findNavController().navigate(
                R.id.action_all_categories_fragment_to_loaded_category_fragment,
                bundleOf("categoryId" to category.id)
            )
        }
        list.adapter = adapter
        // Bound to the view lifecycle, so updates stop once the view is destroyed. Each emission
        // is diffed by category id against the rows already shown.
        categories().observe(viewLifecycleOwner) { adapter.submitList(it) }
        // The working copy of the order during one drag; an empty list means no drag is in
        // progress.
        var order = mutableListOf<Category>()
        ItemTouchHelper(object : ReorderCallback() {
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                // On the first move of a drag, the copy is taken from the adapter's current list.
                // After that the sizes match, so later moves keep swapping the same copy.
                if (order.size != adapter.currentList.size) order = adapter.currentList.toMutableList()
                // Each move swaps two rows. For example, moving the row at 3 onto 2 in [A, B, C,
                // D] gives [A, B, D, C].
                java.util.Collections.swap(order, viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
                // Only the displayed rows move, and adapter.currentList keeps its old order. That
                // is why the swaps are tracked in the separate copy.
                adapter.notifyItemMoved(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
                return true
            }

            override fun onMoveFinished() {
                // Also runs when a row is picked up and dropped without moving; the copy is then
                // empty and nothing is saved. Clearing the copy afterwards makes the next drag
                // start again from the adapter's list.
                if (order.isNotEmpty()) viewModel.updateCategoryListOrder(order)
                order = mutableListOf()
            }
        }).attachToRecyclerView(list)
    }
}

class ExpenseCategoriesFragment : CategoryTabFragment() {
    override fun categories() = viewModel.expenseCategories
}

class IncomeCategoriesFragment : CategoryTabFragment() {
    override fun categories() = viewModel.incomeCategories
}

/**
 * Rows are matched by category id. A row is redrawn when any other field of the category changes.
 */
private class CategoryRowAdapter(private val onClick: (Category) -> Unit) :
    ListAdapter<Category, CategoryRowAdapter.ViewHolder>(object : DiffUtil.ItemCallback<Category>() {
        override fun areItemsTheSame(oldItem: Category, newItem: Category) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Category, newItem: Category) = oldItem == newItem
    }) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: AppCompatImageView = view.findViewById(R.id.category_icon)
        val name: TextView = view.findViewById(R.id.category_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_category_row, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val category = getItem(position)
        holder.name.text = category.name
        holder.icon.setImageResource(iconResource(category.icon))
        // The stored colour must be a string that Color.parseColor accepts, such as "#ef5350"; any
        // other value makes it throw IllegalArgumentException.
        holder.icon.supportBackgroundTintList = ColorStateList.valueOf(Color.parseColor(category.color))
        // Archived categories are drawn at half opacity, but they can still be tapped and dragged.
        holder.itemView.alpha = if (category.isArchived) 0.5f else 1f
        // The listener captures the category bound now, and each rebind replaces it with the new
        // one.
        holder.itemView.setOnClickListener { onClick(category) }
    }
}
