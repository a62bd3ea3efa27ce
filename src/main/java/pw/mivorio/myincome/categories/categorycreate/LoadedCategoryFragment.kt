/*
 * Edits one existing category: its name, icon and colour, archived flag and subcategories, each
 * with its own dialog for actions. Every field on screen is filled from LiveData that
 * LoadedCategoryViewModel exposes, and each user edit goes back through a view-model method rather
 * than changing the views directly. onViewCreated does all the wiring, once per view, using a
 * binding that lives from onCreateView to onDestroyView. Subcategories are copied into a mutable
 * cache that drag-and-drop reorders in place, and the new order reaches the view model only when
 * the drag ends.
 */
package pw.mivorio.myincome.categories.categorycreate

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import pw.mivorio.myincome.BaseFragment
import pw.mivorio.myincome.data.entities.Subcategory
import pw.mivorio.myincome.databinding.FragmentCategoryBinding
import pw.mivorio.myincome.util.hideKeyboard
import pw.mivorio.myincome.util.hideSoftKeyboard
import pw.mivorio.myincome.util.observeOnce
import pw.mivorio.myincome.util.icon.IconPickerDialog
import pw.mivorio.myincome.util.icon.IconType
import timber.log.Timber

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import java.util.Collections

import kotlinx.coroutines.launch

import pw.mivorio.myincome.R

class LoadedCategoryFragment : BaseFragment(R.layout.fragment_category) {
    /**
     * Assigned in onViewCreated before the subcategories observer can first deliver, and shared by
     * that observer and the drag callbacks.
     */
    private lateinit var subcategoriesListAdapter: SubcategoryAdapter
    /**
     * Mutable copy of the last subcategory list delivered; being lateinit, reading it before the
     * first delivery throws UninitializedPropertyAccessException.
     */
    private lateinit var subcategoryListCached: MutableList<Subcategory>

    /**
     * Set in onCreateView and cleared in onDestroyView(). Every access uses !!, so it is valid only between
     * the two.
     */
    private var binding: FragmentCategoryBinding? = null
    override fun onCreateView(
        inf: LayoutInflater, ctnr: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentCategoryBinding.inflate(inf, ctnr, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy while the fragment instance may outlive
        // it.
        binding = null
    }

    /**
     * The lint suppression is for the restricted setSupportBackgroundTintList call on categoryIcon
     * further down.
     */
    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The nav controller supplies the up button; menu taps go to toolbarMenuListener.
        binding!!.toolbar.apply {
            setupWithNavController(this@LoadedCategoryFragment.findNavController())
            inflateMenu(R.menu.actionbar_loaded_category_menu)
            setOnMenuItemClickListener(toolbarMenuListener)
        }
        // The shared category layout is adjusted here: the archive switch is shown and the type
        // chips are hidden.
        binding!!.categoryArchiveSwitch.apply {
            visibility = View.VISIBLE
        }
        binding!!.categoryNameText.apply {
            // Many handlers below call clearFocus on this field, which reaches this listener and
            // hides the keyboard.
            onFocusChangeListener = FocusLossKeyboardListener
        }
        binding!!.typeChipGroup.apply {
            visibility = View.GONE
        }

        // LiveData delivers only once the view lifecycle has started, so subcategoriesListAdapter,
        // assigned below, exists before the first list arrives. subcategoryListCached is a copy
        // that the adapter receives, and onMove swaps it in place.
        viewModel.subcategories.observe(viewLifecycleOwner, { subcategories: List<Subcategory> ->
            subcategoryListCached = subcategories.toMutableList()
            subcategoriesListAdapter.submitList(subcategoryListCached)
        })

        // Each callback clears focus on the name field first, so the keyboard closes before a
        // dialog opens or the list changes.
        subcategoriesListAdapter = SubcategoryAdapter(object : SubcategoryAdapter.Listener {
            override fun onItemClicked(subcategory: Subcategory, position: Int) {
                binding!!.categoryNameText.clearFocus()
                SubcategoryActions.showDialog(
                    requireContext(),
                    subcategory,
                    EditSubcategoryCallback(this@LoadedCategoryFragment, subcategory)
                )
            }

            override fun onDeleteClicked(subcategory: Subcategory, position: Int) {
                binding!!.categoryNameText.clearFocus()
                // Builder.show() creates and shows the dialog; getButton returns the button only
                // after that, which is why the red tint is applied last.
                AlertDialog.Builder(requireContext())
                    .setTitle("Delete ${subcategory.name} subcategory?")
                    .setMessage(
                        "This will permanently delete "
                                + "${subcategory.name}"
                                + " subcategory and remove it from associated transactions."
                    )
                    .setPositiveButton(
                        R.string.delete_item_alert_confirm,
                        DeleteConfirmListener(
                            DeleteSubcategoryAction(this@LoadedCategoryFragment, subcategory)
                        )
                    )
                    .setNegativeButton(R.string.dialog_cancel, CancelButtonListener)
                    .show()
                    .getButton(DialogInterface.BUTTON_POSITIVE)
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.red))
            }

            override fun onArchiveClicked(subcategory: Subcategory) {
                binding!!.categoryNameText.clearFocus()
                // The entity is copied with the flag flipped rather than mutated; the view model
                // persists it and the change returns through the subcategories LiveData.
                subcategory.copy(isArchived = !subcategory.isArchived).also {
                    viewModel.updateSubcategory(it)
                }
            }

            override fun onConvertClicked(subcategory: Subcategory) {
                binding!!.categoryNameText.clearFocus()

                // create() then show() lets the positive button be fetched and tinted with the
                // accent colour once it exists.
                AlertDialog.Builder(requireContext())
                    .setTitle("Convert ${subcategory.name} to category?")
                    .setMessage(
                        "This will convert ${subcategory.name} subcategory into category."
                                + "\n\nAll transactions in ${subcategory.name} subcategory will be moved to new category."
                                + "\n\nAlso ${subcategory.name} subcategory will be removed from all budgets that specifically track it."
                    )
                    .setPositiveButton(
                        "Convert",
                        ConvertConfirmListener(
                            ConvertSubcategoryAction(this@LoadedCategoryFragment, subcategory)
                        )
                    )
                    .setNegativeButton(R.string.dialog_cancel, ConvertCancelListener)
                    .create()
                    .apply { show() }
                    .getButton(DialogInterface.BUTTON_POSITIVE)
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.accent))
            }
        })
        // Must come before the adapter is attached to the RecyclerView, since setHasStableIds
        // throws once the adapter has observers.
        subcategoriesListAdapter.setHasStableIds(true)

        binding!!.subcategoryList.apply {
            adapter = subcategoriesListAdapter
            // Item changes never resize the RecyclerView itself, so it can skip relayout of its
            // parent.
            setHasFixedSize(true)
        }

        // onMove runs once per step of a drag; onMoveFinished is the ReorderCallback hook that
        // runs after the drag ends.
        ItemTouchHelper(object : ReorderCallback() {
            override fun onMove(
                recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder,
            ): Boolean {
                // Binding-adapter positions index the same list as subcategoryListCached.
                val fromPosition = viewHolder.bindingAdapterPosition
                val toPosition = target.bindingAdapterPosition

                // don't write to db unless we're done moving
                Collections.swap(subcategoryListCached, fromPosition, toPosition)
                // Dragging A from 0 to 2 in [A,B,C] calls onMove twice: swap(0,1) gives [B,A,C],
                // then swap(1,2) gives [B,C,A]; notifyItemMoved animates each step.
                subcategoriesListAdapter.submitList(subcategoryListCached)
                subcategoriesListAdapter.notifyItemMoved(fromPosition, toPosition)

                return true
            }

            override fun onMoveFinished() {
                // The whole reordered list is sent once per drag instead of once per step.
                viewModel.reorderSubcategories(subcategoryListCached)
            }
        }).apply { attachToRecyclerView(binding!!.subcategoryList) }

        viewModel.nameLive.observe(viewLifecycleOwner, {
            // setText fires afterTextChanged below, so every name delivered here is also passed
            // back to renameCategoryFromInput.
            binding!!.categoryNameText.setText(it)
        })
        viewModel.iconAndColorLive.observe(viewLifecycleOwner, {
            // the icon's drawable id is looked up by its field name
            binding!!.categoryIcon.setImageResource(
                try {
                    // it.first is the name of a static int field on R.drawable. A missing field
                    // or a wrong type falls back to ic_account_1.
                    R.drawable::class.java.getField(it.first).getInt(null)
                } catch (e: Exception) {
                    // Logs the failure and falls back to the default icon, so a bad icon name
                    // never leaves the view empty.
                    Timber.e("$e Failure to get account icon drawable id.")
                    R.drawable.ic_account_1
                }
            )
            // Color.parseColor accepts forms such as "#FF5722" or "#80FF5722" and throws
            // IllegalArgumentException for anything it cannot parse.
            binding!!.categoryIcon.setSupportBackgroundTintList(
                ColorStateList.valueOf(
                    Color.parseColor(it.second)
                )
            )
        })
        viewModel.isArchivedLive.observe(viewLifecycleOwner, {  // archived boolean
            // jumpDrawablesToCurrentState skips the toggle animation, so a loaded state appears
            // without motion.
            binding!!.categoryArchiveSwitch.apply {
                isChecked = it
                jumpDrawablesToCurrentState()
            }
            applyArchivedState(it)
            // On the first delivery no listener is attached yet, so setting isChecked above does
            // not reach ArchiveCheckedListener; each later delivery swaps in a new listener
            // instance.
            binding!!.categoryArchiveSwitch.setOnCheckedChangeListener(
                ArchiveCheckedListener(
                    this@LoadedCategoryFragment
                )
            )
        })
        viewModel.notFoundLive.observe(viewLifecycleOwner, {
            // Leaves the screen whenever the view model reports the category as not found.
            if (it) {
                findNavController().navigateUp()
            }
        })

        binding!!.categoryNameText
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    // Blank input such as "   " only shows the error and is not sent; any other
                    // text is sent unchanged on every edit.
                    if (editable.toString().isBlank()) {
                        binding!!.categoryNameLayout.error = "Name can't be empty!"
                    } else {
                        viewModel.renameCategoryFromInput(editable.toString())
                        binding!!.categoryNameLayout.error = null
                    }
                }

                // required override
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })

        binding!!.categoryNameText
            .setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(
                    textView: TextView, actionId: Int,
                    event: KeyEvent?,
                ): Boolean {
                    // Returning true consumes the Done action; any other action returns false and
                    // keeps the default editor handling.
                    return if (actionId == EditorInfo.IME_ACTION_DONE) {
                        textView.clearFocus()
                        hideSoftKeyboard()
                        true
                    } else {
                        false
                    }
                }
            })

        binding!!.categoryIcon
            .setOnClickListener {
                binding!!.categoryNameText.clearFocus()
                // observeOnce reads the current icon and colour once to preselect them in the
                // picker; inside these lambdas `this` is still the fragment handed to
                // UpdateIconCallback.
                viewModel.iconAndColorLive.observeOnce(
                    viewLifecycleOwner
                ) {
                    IconPickerDialog.show(
                        requireContext(),
                        IconType.CATEGORY,
                        it.first,
                        it.second,
                        UpdateIconCallback(this)
                    )
                }
            }
        // Each purchase-state change replaces the add button's listener with one built from the
        // new value, which may be null.
        viewModel.purchased.observe(viewLifecycleOwner, assignAddCategoryClickListener())
    }

    /**
     * Builds the Observer whose value b is captured by AddSubCategoryClickListener.
     */
    private fun assignAddCategoryClickListener() = Observer<Boolean?> { b ->
        binding!!.addSubCategoryButton
            .setOnClickListener(AddSubCategoryClickListener(this, b))
    }

    /**
     * Archiving disables renaming and adding subcategories and shows a repeating pattern
     * background; passing false clears the background to null.
     */
    private fun applyArchivedState(archived: Boolean) {
        binding!!.categoryNameLayout.isEnabled = !archived
        binding!!.addSubCategoryButton.isEnabled = !archived
        binding!!.root.background =
            if (archived) requireContext()
                .getDrawable(R.drawable.archived_pattern_repeating)
            else null
    }

    /**
     * Scoped to this fragment, so it survives view recreation and is shared by all the callbacks
     * given this fragment.
     */
    val viewModel: LoadedCategoryViewModel by viewModels()

    private val toolbarMenuListener: Toolbar.OnMenuItemClickListener =
        object : Toolbar.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem?): Boolean {
                return when (item?.itemId) {
                    R.id.delete_category -> {
                        // Runs in the view lifecycle's scope, so the call is cancelled if the view
                        // is destroyed first.
                        viewLifecycleOwner.lifecycleScope.launch {
                            viewModel.deleteCategory()
                        }
                        true
                    }
                    R.id.convert_category -> {
                        val mergeAction = MergeCategoryAction(this@LoadedCategoryFragment)
                        val convertAction = ConvertCategoryAction(this@LoadedCategoryFragment)
                        // Theme 0 selects the default bottom-sheet theme; fully expanded and not
                        // draggable, the sheet cannot be dragged down to dismiss.
                        val dialog = BottomSheetDialog(requireContext(), 0)
                        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                        dialog.behavior.isDraggable = false

                        val view = LayoutInflater.from(requireContext())
                            .inflate(R.layout.dialog_convert_category, null, false)
                        // A missing view fails at once with the resource name in the message
                        // instead of failing later on a null.
                        val convertToSubcategory =
                            view.findViewById<TextView>(R.id.convert_to_subcategory)
                                ?: throw NullPointerException(
                                    "Missing required view with ID: "
                                            + view.resources.getResourceName(R.id.convert_to_subcategory)
                                )
                        val mergeWithCategory =
                            view.findViewById<TextView>(R.id.merge_with_category)
                                ?: throw NullPointerException(
                                    "Missing required view with ID: "
                                            + view.resources.getResourceName(R.id.merge_with_category)
                                )

                        // Both click listeners receive the dialog along with their action, so each
                        // can act on the open sheet.
                        mergeWithCategory.setOnClickListener(
                            MergeClickListener(
                                this@LoadedCategoryFragment,
                                dialog,
                                mergeAction
                            )
                        )
                        convertToSubcategory.setOnClickListener(
                            ConvertClickListener(
                                this@LoadedCategoryFragment,
                                dialog,
                                convertAction
                            )
                        )
                        // The cast requires the root of dialog_convert_category to be a
                        // LinearLayout, otherwise it throws ClassCastException.
                        dialog.setContentView(view as LinearLayout)
                        dialog.show()
                        true
                    }
                    else -> false
                }
            }
        }

    /**
     * Stateless, so one shared object serves any view; it acts only on focus loss.
     */
    object FocusLossKeyboardListener :
        View.OnFocusChangeListener {
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            if (!hasFocus) {
                v.hideKeyboard()
            }
        }
    }
}
