/*
 * Builds the screen for creating a category: a name field, an income/expense chip group, an icon
 * picker, a subcategory list that can be reordered by dragging, and a save action. The view model
 * holds the state. The fragment writes user choices into its mutable LiveData and redraws from the
 * read-only LiveData through observers bound to the view lifecycle. Saving reads the name from the
 * text field and the type and icon from the view model, then launches SaveCategoryTask in the view
 * model's scope; a true saved value navigates back. System back and the toolbar's navigation icon
 * both open the discard dialog instead of leaving at once.
 */
package pw.mivorio.myincome.categories.categorycreate

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.RecyclerView

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.ItemTouchHelper
import kotlinx.coroutines.launch
import pw.mivorio.myincome.BaseFragment
import pw.mivorio.myincome.data.entities.Subcategory
import pw.mivorio.myincome.data.entities.TransactionType
import pw.mivorio.myincome.databinding.CategoryFragmentBinding
import pw.mivorio.myincome.util.icon.IconPickerDialog
import pw.mivorio.myincome.util.icon.IconType
import timber.log.Timber

import java.util.Collections
import pw.mivorio.myincome.util.hideSoftKeyboard
import pw.mivorio.myincome.util.observeOnce

import pw.mivorio.myincome.R


class NewCategoryFragment : BaseFragment(R.layout.fragment_category) {

    /**
     * The view model is scoped to this fragment, so the type, icon and subcategory order outlive
     * view recreation such as rotation.
     */
    val viewModel: NewCategoryViewModel by viewModels()
    /**
     * Set in onCreateView and cleared in onDestroyView; every binding!! assumes it runs between those two calls.
     */
    var binding: CategoryFragmentBinding? = null
    /**
     * Created in onViewCreated, which the lifecycle runs before onResume reads it.
     */
    private lateinit var subcategoriesListAdapter: SubcategoryAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = CategoryFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view hierarchy be collected while the fragment
        // instance stays on the back stack.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Resubmits the view model's list so that subcategories kept across view recreation
        // reappear; an empty list leaves the adapter as it is.
        if (viewModel.subcategories.isNotEmpty()) {
            subcategoriesListAdapter.submitList(viewModel.subcategories)
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Registered with the view lifecycle owner, so the callback is removed along with the
        // view, and while it is active system back shows the discard dialog instead of popping the
        // screen.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { showDiscardDialog(this@NewCategoryFragment) }

        // DATA BINDINGS
        binding!!.apply {

            // Initialize Toolbar
            toolbar.apply {
                // setupWithNavController runs first so that the navigation click listener set next
                // replaces its default up action with the discard dialog.
                setupWithNavController(findNavController())
                setNavigationOnClickListener {
                    showDiscardDialog(this@NewCategoryFragment)
                }
                inflateMenu(R.menu.add_edit_fragment_actionbar_menu)
                // Hidden because this screen creates a category, and menuItemListener handles only
                // the save item.
                menu.findItem(R.id.delete_category).isVisible = false
                setOnMenuItemClickListener(menuItemListener)
            }

            // Hide Archive button
            categoryArchiveSwitch.visibility = View.GONE

            // Hide keyboard on focus lost
            categoryNameText.onFocusChangeListener = FocusHideListener

            // On the keyboard's Done key, focus is dropped and the keyboard hidden, and returning
            // true marks the action as consumed; any other action returns false and gets default
            // handling.
            categoryNameText.setOnEditorActionListener { textView, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    textView.clearFocus()
                    this@NewCategoryFragment.hideSoftKeyboard()
                    true
                } else false
            }

            // SUBCATEGORIES RECYCLER
            subcategoriesListAdapter = SubcategoryAdapter(object: SubcategoryAdapter.Listener {
                override fun onClick(subcategory: Subcategory) {  }
                override fun onEdit(subcategory: Subcategory, subcategoryPosition: Int) {
                    SubcategoryDialogs.showEditDialog(
                        requireContext(), subcategory,
                        RenameSubcategoryCallback(
                            this@NewCategoryFragment,
                            subcategory,
                            subcategoryPosition
                        )
                    )
                }
                override fun onDelete(subcategory: Subcategory, subcategoryPosition: Int) {
                    // Focus is cleared first so the name field's focus listener hides the keyboard
                    // before the dialog opens.
                    this@NewCategoryFragment.binding!!.categoryNameText.clearFocus()
                    val dialogContext = requireContext()
                    val message = "This will permanently delete ${subcategory.name} subcategory"
                    val buttons = DeleteSubcategoryButtons(this@NewCategoryFragment, subcategory, subcategoryPosition)
                    AlertDialog.Builder(dialogContext).apply {
                        setTitle("Delete subcategory?")
                        setMessage(message)
                        setPositiveButton(R.string.delete_item_alert_confirm, DeleteConfirmListener(buttons))
                        setNegativeButton(R.string.dialog_cancel, CancelButtonListener)
                        // show() returns the created dialog, and its positive button can only be
                        // fetched after showing, so the red tint is applied inside run.
                        show().run {
                            getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                                ContextCompat.getColor(dialogContext, R.color.red)
                            )
                        }
                    }
                }
                override fun onLongClick(subcategory: Subcategory) {}
            }).apply { setHasStableIds(true) }
            subcategoriesRecycler.apply {
                adapter = subcategoriesListAdapter
                // Fixed size tells the RecyclerView that changes to the list contents don't change
                // its own dimensions.
                setHasFixedSize(true)
            }
            val itemTouchHelper = ItemTouchHelper(object : ReorderCallback() {
                override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                    // Positions within this adapter; dragging the third row up one step gives from
                    // 2 and to 1, so entries 2 and 1 swap.
                    val from = viewHolder.bindingAdapterPosition
                    val to = target.bindingAdapterPosition
                    // The view model's list is reordered in place, so it remains the record of
                    // order that onResume resubmits and onMoveFinished reads.
                    Collections.swap(viewModel.subcategories, from, to)
                    subcategoriesListAdapter.submitList(viewModel.subcategories)
                    subcategoriesListAdapter.notifyItemMoved(from, to)
                    // Returning true tells ItemTouchHelper that the move was accepted.
                    return true
                }

                // Each subcategory's orderIndex becomes its index in the adapter's current list;
                // e.g. moving the third row to the top gives it 0 and the others 1 and 2. Items
                // whose id is not found are skipped.
                override fun onMoveFinished() {
                    subcategoriesListAdapter.currentList.forEachIndexed { index, item ->
                        viewModel.subcategories.find { it.id == item.id }.let {
                            it?.orderIndex = index
                        }
                    }
                }
            })
            // Attaching turns on the drag gestures defined by ReorderCallback for the subcategory
            // list.
            itemTouchHelper.attachToRecyclerView(binding!!.subcategoriesRecycler)

            // OBSERVERS
            viewModel.typeSelectionLive.observe(viewLifecycleOwner, Observer { type ->
                when (type) {
                    // Mirrors the stored type in the chips, which restores the selection after the
                    // view is recreated.
                    TransactionType.INCOME -> typeChipGroup.check(incomeTypeChip.id)
                    TransactionType.EXPENSE -> typeChipGroup.check(expenseTypeChip.id)
                    else -> {}
                }
            })
            viewModel.iconPair.observe(viewLifecycleOwner, Observer { pair ->
                categoryIcon.apply {
                    // The icon name is looked up by reflection as a field of R.drawable; an
                    // unknown name is logged and falls back to ic_account_1.
                    setImageResource(try {
                        R.drawable::class.java.getField(pair.first).getInt(null)
                    } catch (e: Exception) {
                        Timber.e("$e Failure to get account icon drawable id.").run {
                            R.drawable.ic_account_1
                        }
                    })
                    // The second element is a colour string such as "#ef5350", parsed into a
                    // single-colour tint for the icon background; Color.parseColor throws on a
                    // malformed string.
                    supportBackgroundTintList =
                        ColorStateList.valueOf(Color.parseColor(pair.second))
                }
            })
            viewModel.error.observe(viewLifecycleOwner, Observer {
                when (it) {
                    // Only an empty name is shown, as the error text of the name field's input
                    // layout.
                    NewCategoryError.EMPTY_NAME -> categoryNameLayout.error = it.message
                    else -> {}
                }
            })
            // Navigates up only on true; a false value keeps the user on the screen.
            viewModel.saved.observe(viewLifecycleOwner, Observer { saved ->
                if (saved) findNavController().navigateUp()
            })

            // CLICK LISTENERS/CALLBACKS
            typeChipGroup.setOnCheckedChangeListener { _, checkedId ->
                categoryNameText.clearFocus()
                // Chip ids come from the binding, so the branches match view ids. A cleared
                // selection matches neither branch and leaves the stored type unchanged.
                when (checkedId) {
                    expenseTypeChip.id -> viewModel.typeSelection.setValue(TransactionType.EXPENSE)
                    incomeTypeChip.id -> viewModel.typeSelection.setValue(TransactionType.INCOME)
                }
            }
            categoryIcon.setOnClickListener {
                categoryNameText.clearFocus()
                // The picker opens with the current icon name and colour string taken from
                // iconPair, and its result goes to IconPickedCallback.
                viewModel.iconPair.observeOnce(viewLifecycleOwner, object : Observer<Pair<String, String>> {
                    override fun onChanged(iconPair: Pair<String, String>) {
                        IconPickerDialog.show(requireContext(),
                            IconType.CATEGORY,
                            iconPair.first,
                            iconPair.second,
                            IconPickedCallback(this@NewCategoryFragment)
                        )
                    }
                })
            }
            // Premium status decides the save button's click behaviour, and ButtonToggleObserver
            // replaces the listener on each change.
            viewModel.premium.observe(viewLifecycleOwner, ButtonToggleObserver(this@NewCategoryFragment))
        }
    }

    /**
     * MAIN TOOLBAR MENU ITEM LISTENER
     */
    private val menuItemListener = Toolbar.OnMenuItemClickListener { item ->
        when (item?.itemId) {
            R.id.save_item -> {
                val model = viewModel
                // The name is read from the field at click time; the view model keeps no copy of
                // it before saving.
                val name = binding!!.categoryNameText.text.toString()
                // A name made only of whitespace counts as empty and sets the EMPTY_NAME error
                // instead of saving.
                if (name.trim().isBlank()) {
                    model.errorEvent.setValue(NewCategoryError.EMPTY_NAME)
                } else {
                    val type = model.typeSelection.value
                    val iconPair = model.iconPairMutable.value
                    // Both values start non-null in the view model, so this guard skips saving
                    // only if one was later set to null.
                    if (type != null && iconPair != null) {
                        // Saves the category in the view model's scope
                        model.viewModelScope.launch { SaveCategoryTask(model, type, name, iconPair).run() }
                    }
                }
                // The save item is reported as handled whether or not saving started.
                true
            }
            else -> false
        }
    }

    companion object {
        const val INITIAL_INDEX = 0

        /**
         * DISCARD CHANGES DIALOG
         */
        fun showDiscardDialog(fragment: NewCategoryFragment) {
            // Clearing focus hides the keyboard before the dialog appears.
            fragment.binding!!.categoryNameText.clearFocus()

            AlertDialog.Builder(fragment.requireContext()).apply {
                setMessage("Discard any changes made to this category?")
                setPositiveButton("DISCARD", DiscardChangesButtons(fragment))
                setNegativeButton(R.string.dialog_cancel, DiscardCancelListener)
                show().run {
                    getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                        ContextCompat.getColor(fragment.requireContext(), R.color.red)
                    )
                }
            }
        }
    }
}
