/*
 * Shows the transactions of a selected period, with arrows and a picker to change the period, a
 * search field, a filter sheet and a sheet of recurring transactions. onCreateView binds the
 * layout, and onViewCreated connects TransactionsViewModel LiveData to views and click listeners
 * to view-model setters. The suspending showTransactionFilterDialog loads accounts and categories
 * through the view model's DAOs, pre-checks chips from the current filter Triple and writes a new
 * Triple or null back through setFilters. filterDialog is shared between the filter button, the
 * sheet's dismiss listener and onDestroyView. An adapter data observer scrolls the list to the top
 * when rows are inserted at position zero.
 */
package pw.mivorio.myincome.transactions

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.launch
import pw.mivorio.myincome.BaseFragment
import pw.mivorio.myincome.R
import pw.mivorio.myincome.databinding.DialogRecurringTransactionsBinding
import pw.mivorio.myincome.databinding.DialogTransactionsFilterBinding
import pw.mivorio.myincome.databinding.FragmentTransactionsListBinding
import pw.mivorio.myincome.data.entities.TransactionType
import pw.mivorio.myincome.transactions.recurring.RecurringTransactionsAdapter
import pw.mivorio.myincome.ui.createAccountChip
import pw.mivorio.myincome.ui.createCategoryChip
import pw.mivorio.myincome.ui.period.showPeriodPicker
import pw.mivorio.myincome.util.hideKeyboard

class TransactionsFragment : BaseFragment(R.layout.fragment_transactions_list) {
    /**
     * viewModels() scopes the view model to this fragment, so it outlives each view and its
     * binding.
     */
    val viewModel: TransactionsViewModel by viewModels()
    private lateinit var transactionsAdapter: TransactionsAdapter
    private lateinit var transactionListDataChangeObserver: TransactionListDataChangeObserver
    /**
     * Holds the filter sheet from the moment it is built until it is dismissed or the view is
     * destroyed; null means the filter button may open a new one.
     */
    private var filterDialog: BottomSheetDialog? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        val rootView = inflater.inflate(R.layout.fragment_transactions_list, container, false)
        // From here until onDestroyView the binding getter can be read safely.
        _binding = FragmentTransactionsListBinding.bind(rootView)
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both fields are lateinit and assigned only in onViewCreated; reading an unassigned one throws
        // UninitializedPropertyAccessException, so unregister only when both exist.
        if (::transactionsAdapter.isInitialized && ::transactionListDataChangeObserver.isInitialized) {
            transactionsAdapter.unregisterAdapterDataObserver(transactionListDataChangeObserver)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Code that may run after this point, such as the adapter data observer, must read
        // _binding rather than binding.
        _binding = null
        filterDialog?.dismiss()
        // Setting null here does not depend on the dismiss listener having run.
        filterDialog = null
    }

    private var _binding: FragmentTransactionsListBinding? = null
    /**
     * Throws NullPointerException when _binding is null, i.e. before onCreateView assigns it or after onDestroyView
     * clears it.
     */
    private val binding get() = _binding!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding.recurringButton.setOnClickListener {
            // The coroutine is tied to the view lifecycle and is cancelled together with the view.
            viewLifecycleOwner.lifecycleScope.launch {
                val recurringTransactions =
                    viewModel.recurringTransactionsDao.getRecurringTransactions()
                val bottomSheetDialog = BottomSheetDialog(requireContext())
                bottomSheetDialog.behavior.apply {
                    // The sheet opens at full height and cannot be dragged.
                    state = BottomSheetBehavior.STATE_EXPANDED
                    isDraggable = false
                }
                // Inflated with a null parent because setContentView below supplies the dialog's
                // own parent.
                val bind = DialogRecurringTransactionsBinding.bind(
                    LayoutInflater.from(requireContext()).inflate(
                        R.layout.dialog_recurring_transactions,
                        null,
                        false
                    )
                )
                if (recurringTransactions.isNotEmpty()) {
                    bind.recyclerView.apply {
                        // Caps the list at half the screen height; on a 2000-pixel-tall display
                        // the cap is 1000 pixels and longer lists scroll inside the sheet. The
                        // cast needs the RecyclerView to sit directly in a ConstraintLayout,
                        // otherwise it throws ClassCastException.
                        layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                            matchConstraintMaxHeight =
                                (this@TransactionsFragment.resources.displayMetrics.heightPixels * 0.5).toInt()
                        }
                        // The click listeners receive the sheet so they can act on it, and stable
                        // ids let RecyclerView keep item identity across changes.
                        adapter = RecurringTransactionsAdapter(
                            recurringTransactions,
                            viewModel.preferences,
                            RecurringClickListener(this@TransactionsFragment, bottomSheetDialog)
                        ).apply { setHasStableIds(true) }
                        setHasFixedSize(true)
                    }
                } else {
                    // With no recurring transactions the list takes no height and the empty-state
                    // group is shown instead.
                    bind.recyclerView.layoutParams.height = 0
                    bind.noRecurringTransactionsViewGroup.isVisible = true
                }
                bind.createButton.setOnClickListener(
                    CreateRecurringClickListener(
                        this@TransactionsFragment,
                        bottomSheetDialog
                    )
                )
                bottomSheetDialog.setContentView(bind.root)
                bottomSheetDialog.show()
            }
        }
        viewModel.filterActive.observe(
            viewLifecycleOwner,
            Observer { canNavigate ->
                binding.transactionsDateNavigationNextButton.isEnabled = canNavigate
                binding.transactionsDateNavigationBackButton.isEnabled = canNavigate
            }
        )
        viewModel.periodLabel.observe(
            viewLifecycleOwner,
            Observer { label ->
                binding.transactionsDateNavigationButton.visibility = View.VISIBLE
                binding.transactionsDateNavigationText.text = label
            }
        )
        binding.transactionsDateNavigationNextButton.setOnClickListener {
            // The neighbouring period is computed by dateHelper from the current shared period and
            // stored through setSharedPeriod; back does the same with previous.
            viewModel.setSharedPeriod(viewModel.dateHelper.next(viewModel.sharedPeriodState.value))
        }
        binding.transactionsDateNavigationBackButton.setOnClickListener {
            viewModel.setSharedPeriod(viewModel.dateHelper.previous(viewModel.sharedPeriodState.value))
        }
        binding.transactionsDateNavigationTextLayout.setOnClickListener {
            showPeriodPicker(
                requireContext(),
                viewModel.dateHelper,
                viewModel.sharedPeriodState.value,
                childFragmentManager,
                PeriodSelectedListener(this)
            )
        }
        with(viewModel) {
            // The totals arrive as a pair, destructured into income and expenses text.
            periodTotals.observe(viewLifecycleOwner, Observer { (income, expenses) ->
                binding.run {
                    transactionsStatsTotalIncome.text = income
                    transactionsStatsTotalExpenses.text = expenses
                }
            })
        }
        // Both axes scale to 1.12; with REVERSE and INFINITE the button grows over 600 ms, shrinks
        // back over 600 ms and repeats until cancelled.
        val scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.12f)
        val scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.12f)
        val scaleAnimation =
            ObjectAnimator.ofPropertyValuesHolder(binding.filterButton, scaleX, scaleY).apply {
                duration = 600L
                interpolator = FastOutSlowInInterpolator()
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.REVERSE
            }
        // Pulse the filter button while any filter is active
        viewModel.filters.observe(viewLifecycleOwner, Observer {
            // Counts as active when the triple exists and any of its three parts is non-null; an
            // empty list part still counts, so Triple(emptyList, null, null) would start the
            // pulse. The apply button in this file sends null instead of three empty lists.
            if (it != null && (it.first != null || it.second != null || it.third != null)) {
                scaleAnimation.start()
                binding.filterButton.isActivated = true
            } else {
                scaleAnimation.cancel()
                // cancel leaves the button at whatever scale it had reached, so the scale is reset
                // to 1 explicitly.
                binding.filterButton.scaleX = 1f
                binding.filterButton.scaleY = 1f
                binding.filterButton.isActivated = false
            }
        })
        binding.filterButton.setOnClickListener {
            // filterDialog is assigned before the first suspending call in
            // showTransactionFilterDialog and cleared on dismiss or with the view, so repeated taps
            // open only one sheet.
            if (filterDialog == null) {
                viewLifecycleOwner.lifecycleScope.launch { showTransactionFilterDialog() }
            }
        }

        // Looked up once and shared by the open and close search buttons.
        val inputMethodManager = binding.searchFilterText.context.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager

        viewModel.searchQuery.observe(
            viewLifecycleOwner,
            Observer { query ->
                if (query != null) {
                    binding.searchButton.visibility = View.GONE
                    binding.closeSearchButton.visibility = View.VISIBLE
                    binding.searchFilterText.visibility = View.VISIBLE
                } else {
                    binding.searchButton.visibility = View.VISIBLE
                    binding.closeSearchButton.visibility = View.GONE
                    binding.searchFilterText.visibility = View.GONE
                }
            }
        )
        binding.searchButton.setOnClickListener {
            binding.searchFilterText.hint = "Search for.."
            // Setting an empty string instead of null switches the observer to the open state
            // before any text is typed.
            viewModel.setSearchQuery("")
            binding.searchFilterText.requestFocus()
            inputMethodManager.showSoftInput(binding.searchFilterText, 0)
        }

        binding.closeSearchButton.setOnClickListener {
            binding.searchFilterText.hint = null
            // The text is cleared after the query is set to null; the resulting blank text is
            // ignored by the text watcher, so the query stays null.
            viewModel.setSearchQuery(null)
            binding.searchFilterText.text.clear()
            inputMethodManager.hideSoftInputFromWindow(binding.searchFilterText.windowToken, 0)
        }

        binding.searchFilterText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // Blank text is never forwarded, so deleting all text keeps the last non-blank
                // query: typing "ab" sets "ab", deleting b sets "a", deleting a leaves the query
                // at "a".
                s.toString().trim().let { query ->
                    if (!query.isBlank()) {
                        viewModel.setSearchQuery(query)
                    }
                }
            }
        })
        binding.searchFilterText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(
                v: TextView?,
                actionId: Int,
                event: KeyEvent?
            ): Boolean {
                // Only the Done action is consumed; returning false leaves every other action to
                // the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    this@TransactionsFragment.hideKeyboard()
                    binding.searchFilterText.clearFocus()
                    return true
                }
                return false
            }
        })

        viewModel.noTransactions.observe(
            viewLifecycleOwner,
            Observer { isEmpty ->
                if (isEmpty) {
                    // Reads the label value at this moment instead of observing it, so the text is
                    // set when the list becomes empty.
                    binding.noTransactionsDateText.text = viewModel.periodLabel.value
                    binding.emptyListViewGroup.visibility = View.VISIBLE
                } else {
                    binding.emptyListViewGroup.visibility = View.GONE
                }
            }
        )

        transactionsAdapter =
            TransactionsAdapter(
                object : TransactionsAdapter.OnTransactionClickListener {
                    // A row tap passes the row's id as the first argument of ToTransactionDialog.
                    override fun onTransactionClick(id: Int) = navigate(ToTransactionDialog(id, null, -1, -1))
                }, viewModel.preferences
            )

        transactionListDataChangeObserver = TransactionListDataChangeObserver()

        // Registered here and unregistered in onDestroy, so each view gets exactly one observer.
        transactionsAdapter.registerAdapterDataObserver(transactionListDataChangeObserver)

        // The observer is registered before the adapter is attached, so the first insertion
        // already triggers the scroll to the top.
        binding.recyclerViewTransactions.adapter = transactionsAdapter

        // Tells RecyclerView its own size does not depend on adapter contents, so content changes
        // do not trigger a full relayout.
        binding.recyclerViewTransactions.setHasFixedSize(true)

        // Hide the add button while scrolling down, show it again on a clear upward scroll
        binding.recyclerViewTransactions.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Any downward movement hides the button, but upward movement shows it only when
                // dy is below -10: dy of -15 shows it, while dy of -4 leaves it as it is.
                if (dy > 0) {
                    binding.fabAddTransaction.hide()
                } else {
                    if (dy < AddButtonShowThreshold) {
                        binding.fabAddTransaction.show()
                    }
                }
            }
        })
        viewModel.groupedTransactions.observe(
            viewLifecycleOwner,
            Observer { list ->
                binding.fabAddTransaction.show()

                // Every new list first shows the add button, then hands the list to the
                // adapter.
                transactionsAdapter.submitList(list)
            }
        )

        binding.fabAddTransaction.setOnClickListener {
            // Uses the same destination as a row tap, with -1 in place of a row id.
            navigate(ToTransactionDialog(-1, null, -1, -1))
        }
    }

    /**
     * Touches views, so it must run on the main thread inside a coroutine; it suspends while
     * loading accounts and categories, after filterDialog is already set, and shows the sheet only
     * once both lists have loaded and all chips exist.
     */
    suspend fun showTransactionFilterDialog() {
        val bind = DialogTransactionsFilterBinding.bind(
            LayoutInflater.from(requireContext()).inflate(
                R.layout.dialog_transactions_filter,
                null,
                false
            )
        )
        val bottomSheetDialog = BottomSheetDialog(requireContext())
        bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetDialog.behavior.isDraggable = false
        // Clearing the shared field on dismiss lets the filter button open a sheet again.
        bottomSheetDialog.setOnDismissListener { filterDialog = null }
        filterDialog = bottomSheetDialog

        bind.filterOptions.apply {
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                // Caps the options at 0.8 of the screen height; a 2000-pixel-tall display gives at
                // most 1600 pixels.
                matchConstraintMaxHeight =
                    (this@TransactionsFragment.resources.displayMetrics.heightPixels * MaxHeightPercentage).toInt()
            }
        }

        val accounts = viewModel.accountDao.getAccounts()
        val categories = viewModel.categoryDao.getCategories()

        // The filter is read once when the sheet is built; later changes while it is open are not
        // reflected in the chips.
        val filter = viewModel.filters.value
        val transactionTypes = filter?.first
        val selectedAccounts = filter?.second
        val selectedCategories = filter?.third

        transactionTypes?.forEach {
            when (it) {
                // Types present in the filter pre-check their chip; absent types keep the chip's
                // layout default.
                TransactionType.INCOME -> bind.typeIncomeChip.isChecked = true
                TransactionType.EXPENSE -> bind.typeExpenseChip.isChecked = true
                TransactionType.TRANSFER -> bind.typeTransferChip.isChecked = true
                else -> Unit
            }
        }

        if (accounts.isEmpty()) {
            bind.accountChipGroup.isVisible = false
            bind.accountFilterLabel.isVisible = false
        } else {
            accounts.forEach {
                val chip = createAccountChip(
                    requireContext(),
                    it,
                    viewModel.preferences,
                    false
                )
                // Using the account id as the view id lets checkedChipIds return account ids
                // directly when the filter is applied.
                chip.id = it.id
                // With no account selection the chip keeps the checked state createAccountChip
                // gave it.
                if (!selectedAccounts.isNullOrEmpty()) {
                    chip.isChecked = selectedAccounts.contains(it.id)
                }
                bind.accountChipGroup.addView(chip)
            }
        }

        // Categories are split by type, so a category whose type is neither EXPENSE nor INCOME
        // gets no chip.
        val expenseCategories = categories.filter { it.type == TransactionType.EXPENSE }
        if (expenseCategories.isEmpty()) {
            bind.expenseChipGroup.isVisible = false
            bind.epxenseFilterLabel.isVisible = false
        } else {
            expenseCategories.forEach {
                val chip = createCategoryChip(
                    requireContext(),
                    it
                )
                chip.id = it.id
                // Expense and income chips are checked against the same id list, because apply
                // merges both groups into the third part of the filter.
                if (!selectedCategories.isNullOrEmpty()) {
                    chip.isChecked = selectedCategories.contains(it.id)
                }
                bind.expenseChipGroup.addView(chip)
            }
        }

        val incomeCategories = categories.filter { it.type == TransactionType.INCOME }
        if (incomeCategories.isEmpty()) {
            bind.incomeChipGroup.isVisible = false
            bind.incomeFilterLabel.isVisible = false
        } else {
            incomeCategories.forEach {
                val chip = createCategoryChip(
                    requireContext(),
                    it
                )
                chip.id = it.id
                if (!selectedCategories.isNullOrEmpty()) {
                    chip.isChecked = selectedCategories.contains(it.id)
                }
                bind.incomeChipGroup.addView(chip)
            }
        }

        bind.applyFilterButton.setOnClickListener {
            // Built from the chip states at the moment of the tap, with types added in the order
            // expense, income, transfer.
            val newFilter = Triple(
                mutableListOf<TransactionType>(),
                mutableListOf<Int>(),
                mutableListOf<Int>()
            )
            if (bind.typeExpenseChip.isChecked) {
                newFilter.first.add(TransactionType.EXPENSE)
            }
            if (bind.typeIncomeChip.isChecked) {
                newFilter.first.add(TransactionType.INCOME)
            }
            if (bind.typeTransferChip.isChecked) {
                newFilter.first.add(TransactionType.TRANSFER)
            }
            newFilter.second.addAll(bind.accountChipGroup.checkedChipIds)
            newFilter.third.addAll(bind.expenseChipGroup.checkedChipIds)
            newFilter.third.addAll(bind.incomeChipGroup.checkedChipIds)
            // Nothing selected means no filter at all
            if (newFilter.first.isEmpty() && newFilter.second.isEmpty() && newFilter.third.isEmpty()) {
                viewModel.setFilters(null)
            } else {
                viewModel.setFilters(newFilter)
            }
            // Dismissing fires the listener that clears filterDialog.
            bottomSheetDialog.dismiss()
        }
        bind.resetFilterButton.setOnClickListener {
            // Reset removes the whole filter no matter which chips are checked.
            viewModel.setFilters(null)
            bottomSheetDialog.dismiss()
        }
        // The content is set only after every chip has been added.
        bottomSheetDialog.setContentView(bind.root)
        bottomSheetDialog.show()
    }

    companion object {
        private const val MaxHeightPercentage = 0.8
        private const val AddButtonShowThreshold = -10
        private const val FirstPosition = 0
    }

    /**
     * An inner class so it can reach the fragment's _binding; it uses _binding because it may fire
     * after the view is gone, where binding would throw.
     */
    inner class TransactionListDataChangeObserver : RecyclerView.AdapterDataObserver() {
        // Scroll back to the top when items arrive at the start of the list
        override fun onItemRangeInserted(start: Int, count: Int) {
            // Only insertions at position zero scroll; rows inserted further down keep the current
            // scroll position. A new newest row at start 0 brings the list back to the top.
            if (start == FirstPosition) {
                _binding?.recyclerViewTransactions?.scrollToPosition(FirstPosition)
            }
        }
    }
}
