/*
 * Shows a bottom-sheet dialog for entering or editing a transaction: it binds each LiveData of
 * TransactionDialogViewModel to a view and sends clicks and keyboard input back into that view
 * model. onCreateDialog inflates the binding, builds the sheet and the KeyboardController, and
 * then registers observers. These observers recolour the amount by transaction type, rebuild the
 * account, category and subcategory chip rows, and shake views on validation alerts. The small
 * private listener classes each carry an integer code and the fragment, so one class can serve
 * several fields or buttons through a when on that code. The binding is shared by these observers
 * and listeners and is cleared in onDestroyView.
 */
package pw.mivorio.myincome.transactions.transaction

import android.animation.LayoutTransition
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.chip.Chip
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Calendar
import kotlin.jvm.internal.Ref
import pw.mivorio.myincome.BaseDialogFragment
import pw.mivorio.myincome.R
import pw.mivorio.myincome.data.entities.Account
import pw.mivorio.myincome.data.entities.Category
import pw.mivorio.myincome.data.entities.Subcategory
import pw.mivorio.myincome.data.entities.TransactionType
import pw.mivorio.myincome.databinding.DialogTransactionNoteBinding
import pw.mivorio.myincome.databinding.FragmentTransactionBinding
import pw.mivorio.myincome.transactions.ErrorType
import pw.mivorio.myincome.util.ChipFactory
import pw.mivorio.myincome.util.DatePickerCallback
import pw.mivorio.myincome.util.ReviewCompleteListener
import pw.mivorio.myincome.util.filter.FilterState
import unnamed.IndexedChipListener
import unnamed.KeyboardActionListener

class TransactionDialogFragment : BaseDialogFragment() {

    /**
     * Created with viewModels, so the instance outlives configuration changes of this fragment.
     * The listener classes reach it only through their fragment reference.
     */
    val viewModel by viewModels<TransactionDialogViewModel>()
    /**
     * Assigned in onCreateDialog and nulled in onDestroyView. Every use here dereferences it with
     * !!, so callbacks touching it must run while the views exist.
     */
    var binding: FragmentTransactionBinding? = null
    /**
     * Assigned in onCreateDialog before viewModel.amountText is observed. That order matters
     * because the amount observer writes into keyboard.amount.
     */
    lateinit var keyboard: KeyboardController
    /**
     * Set to true only when the dialog is shown with the tag singleTransactionWindowState. In that
     * mode chips take their balance flag from viewModel.quickTransactionBalance, and closing ends
     * the activity task.
     */
    var singleTransactionWindow = false

    companion object {

        const val NO_ARG = 0

        /**
         * Opens an AlertDialog for editing the note, prefilled with the current noteLive value.
         * The coroutine launched for it is stored in noteJob, which the dismiss listener already
         * holds, so that listener can reach a job that did not exist when it was built.
         */
        fun showNoteDialog(transactionDialogFragment: TransactionDialogFragment) {

            val binding = DialogTransactionNoteBinding.inflate(
                LayoutInflater.from(transactionDialogFragment.requireContext()),
                null,
                false
            )

            // Starts out empty and is filled after show(). A Ref is used because
            // NoteDismissListener must be constructed before the job is launched.
            val noteJob = Ref.ObjectRef<Job?>()

            // Uses the fragment's own theme, so this dialog is styled like the sheet.
            val builder = AlertDialog.Builder(transactionDialogFragment.requireContext(), transactionDialogFragment.theme)
            builder.setView(binding.root)
            builder.setNegativeButton(R.string.dialog_cancel, CancelClickListener)
            builder.setPositiveButton("Save", NoteSaveClickListener(transactionDialogFragment, binding))
            builder.setOnDismissListener(NoteDismissListener(noteJob))

            val dialog = builder.show()
            // The text is set after show(), from the value noteLive holds at this moment. A null
            // note leaves the field empty.
            binding.transactionDialogNoteText.setText(transactionDialogFragment.viewModel.noteLive.value)

            // Launched only after show(), since NoteDialogCoroutine needs the dialog. It runs in
            // the fragment's lifecycleScope, so it is cancelled when the fragment is destroyed.
            noteJob.element =
                transactionDialogFragment.lifecycleScope.launch(block = NoteDialogCoroutine(transactionDialogFragment, dialog, binding))

            with(binding.transactionDialogNoteText) {
                requestFocus()
                dialog.window?.let {
                    // Clearing these flags lets the dialog window take focus and work with the
                    // input method. Without this, the note field could be focused while the
                    // keyboard stays hidden.
                    it.clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                    )
                }
                // Asks for the soft keyboard to open with the focused note field as soon as the
                // window shows.
                dialog.window?.let { it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE) }
                setOnEditorActionListener(NoteEditorActionListener(transactionDialogFragment, dialog))
            }
        }
    }

    /**
     * The observers below use the fragment itself as LifecycleOwner. LiveData replays the latest
     * value to each observer once it becomes active, which fills the views on the first show.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Inflated without a parent, because the root is handed to the BottomSheetDialog through
        // setContentView.
        binding = FragmentTransactionBinding.inflate(
            LayoutInflater.from(requireContext()),
            null,
            false
        )

        // This tag marks single-window mode: no review is prepared here, and cancelling or
        // dismissing the sheet finishes the whole task.
        if (tag == "singleTransactionWindowState") {
            singleTransactionWindow = true
        } else {
            // Normal mode prepares the in-app review in the view model's scope.
            viewModel.viewModelScope.launch(block = PrepareReviewCoroutine(viewModel))
        }

        // The sheet opens fully expanded and is not hideable, so dragging it down cannot hide it.
        val transactionBottomSheet = BottomSheetDialog(requireContext(), theme).apply {
            setContentView(binding!!.root)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isHideable = false
        }

        // Connects the keyboard view to number, operator and two action listeners. The two
        // KeyboardActionListener instances differ only by the codes 0 and 1.
        keyboard = KeyboardController(
            binding!!.keyboard,
            KeyboardNumberListener(this),
            KeyboardOperatorListener(this),
            KeyboardActionListener(0, this),
            KeyboardActionListener(1, this)
        )

        // When an existing transaction is edited, the type tabs are hidden, so its type cannot be
        // switched here.
        if (!viewModel.isNewTransaction) {
            binding!!.typeTabLayout.visibility = View.GONE
        }

        // Created once, outside the observer, so the remove and add calls below always refer to
        // the same instance.
        val tabSelectionListener = TabSelectionListener(this)
        // Each type maps to four things: a strong colour for the amount and currency symbol, a
        // transparent accent for the secondary amount and progress bar, a tab index and a
        // direction label. For example, EXPENSE gives red, transparent red, tab 1 and "From
        // account".
        viewModel.transactionTypeLive.observe(this) {

            val amountColor: Int
            val accentColor: Int

            // Both colours are assigned in every branch, so definite assignment forces a branch
            // for any new TransactionType.
            when (it) {
                TransactionType.INCOME -> {
                    amountColor = ContextCompat.getColor(requireContext(), R.color.green)
                    accentColor = ContextCompat.getColor(requireContext(), R.color.transparent_green)
                }
                TransactionType.EXPENSE -> {
                    amountColor = ContextCompat.getColor(requireContext(), R.color.red)
                    accentColor = ContextCompat.getColor(requireContext(), R.color.transparent_red)
                }
                TransactionType.TRANSFER -> {
                    amountColor = ContextCompat.getColor(requireContext(), R.color.accent)
                    accentColor = ContextCompat.getColor(requireContext(), R.color.accent_transparent)
                }
            }

            binding!!.amountText.setTextColor(amountColor)
            binding!!.currencySymbolText.setTextColor(amountColor)
            binding!!.secondaryAmountText.setTextColor(accentColor)
            binding!!.loadingRatesProgressBar.indeterminateTintList = ColorStateList.valueOf(accentColor)

            val tabLayout = binding!!.typeTabLayout
            when (it) {
                TransactionType.INCOME -> {
                    tabLayout.selectTab(tabLayout.getTabAt(0), true)
                    binding!!.fromToAccountDirectionText.text = "To account"
                }
                TransactionType.EXPENSE -> {
                    tabLayout.selectTab(tabLayout.getTabAt(1), true)
                    binding!!.fromToAccountDirectionText.text = "From account"
                }
                TransactionType.TRANSFER -> {
                    tabLayout.selectTab(tabLayout.getTabAt(2), true)
                    binding!!.fromToAccountDirectionText.text = "From account"
                }
            }

            // Removing before adding keeps exactly one registration across repeated emissions. On
            // the first emission the listener is attached after selectTab, so that initial
            // selection does not reach it. Later selectTab calls run while it is attached.
            binding!!.typeTabLayout.removeOnTabSelectedListener(tabSelectionListener)
            binding!!.typeTabLayout.addOnTabSelectedListener(tabSelectionListener)
        }

        // The date text follows the view model. Tapping it opens a picker, and the two arrows move
        // by one day through ClickDispatcher.
        viewModel.dateText.observe(this, FieldObserver(FieldObserver.FIELD_DATE_TEXT, this))
        binding!!.dateNavigationTextLayout.setOnClickListener(ClickDispatcher(ClickDispatcher.DATE_PICKER, this))
        binding!!.dateNavigationBackButton.setOnClickListener(ClickDispatcher(ClickDispatcher.NAV_BACK_BUTTON, this))
        binding!!.dateNavigationNextButton.setOnClickListener(ClickDispatcher(ClickDispatcher.NAV_NEXT_BUTTON, this))

        // One transition is shared by both layouts. setAnimateParentHierarchy(false) keeps the
        // change animations inside these layouts instead of also animating their ancestors.
        val transactionLayoutTransition = LayoutTransition().apply { setAnimateParentHierarchy(false) }
        binding!!.bottomExpandableScrollView.layoutTransition = transactionLayoutTransition
        binding!!.secondaryAmountLayout.layoutTransition = transactionLayoutTransition

        // The top row is rebuilt from scratch on each emission. Keys are accounts and a true value
        // marks the selected one, whose currency also sets the symbol. An empty map shows the
        // default currency's symbol and the no-accounts notice.
        viewModel.fromAccountMap.observe(this) { fromAccountMap ->
            binding!!.topChipGroup.removeAllViews()
            if (fromAccountMap.isEmpty()) {
                binding!!.run {
                    currencySymbolText.text = viewModel.defaultCurrency.symbol
                    noAccountsText.visibility = View.VISIBLE
                }
            } else {
                // One holder is shared by every chip listener of this emission. If several entries
                // are true, it ends up holding the last checked chip.
                val selectedTopChip = Ref.ObjectRef<Chip?>()
                fromAccountMap.forEach { accountAndSelection ->
                    val topChip = ChipFactory.accountChip(
                        requireContext(),
                        accountAndSelection.key,
                        viewModel.userSettings,
                        if (singleTransactionWindow) viewModel.quickTransactionBalance else true
                    )
                    topChip.setOnClickListener(TopChipClickListener(accountAndSelection, this, selectedTopChip))
                    if (accountAndSelection.value) {
                        topChip.isChecked = true
                        selectedTopChip.element = topChip
                        binding!!.currencySymbolText.text = accountAndSelection.key.currency.symbol
                    }
                    binding!!.topChipGroup.addView(topChip)
                }
                // Scrolling to the selected chip is handed to a global layout listener, because
                // chip positions are only known after the row has been laid out.
                selectedTopChip.element?.let {
                    binding!!.topChipGroup.viewTreeObserver.addOnGlobalLayoutListener(TopChipScrollListener(binding!!.topChipGroup, this, it))
                }
            }
        }

        // The bottom row can hold accounts or categories. Account keys get account chips with
        // IndexedChipListener code 0, Category keys get category chips with code 1, and keys of
        // any other type are skipped. Values must be Boolean, because they are cast with as.
        viewModel.categoryMap.observe(this) { categoryMap ->
            binding!!.bottomChipGroup.removeAllViews()
            // The scroll resets to the start before the row is refilled. The selected-chip
            // listener added below then scrolls toward the new selection.
            binding!!.bottomScrollView.smoothScrollTo(0, 0)
            val selectedBottomChip = Ref.ObjectRef<Chip?>()
            categoryMap.forEach { mapItem ->
                if (mapItem.key is Account) {
                    val account = mapItem.key as Account
                    val isChecked = mapItem.value as Boolean
                    val bottomChip = ChipFactory.accountChip(
                        requireContext(),
                        account,
                        viewModel.userSettings,
                        if (singleTransactionWindow) viewModel.quickTransactionBalance else true
                    )
                    if (isChecked) {
                        bottomChip.isChecked = true
                        selectedBottomChip.element = bottomChip
                    }
                    bottomChip.setOnClickListener(IndexedChipListener(0, account, this, selectedBottomChip))
                    binding!!.bottomChipGroup.addView(bottomChip)
                } else if (mapItem.key is Category) {
                    val category = mapItem.key as Category
                    val isChecked = mapItem.value as Boolean
                    val bottomChip = ChipFactory.categoryChip(requireContext(), category)
                    if (isChecked) {
                        bottomChip.isChecked = true
                        selectedBottomChip.element = bottomChip
                    }
                    bottomChip.setOnClickListener(IndexedChipListener(1, category, this, selectedBottomChip))
                    binding!!.bottomChipGroup.addView(bottomChip)
                }
            }
            selectedBottomChip.element?.let {
                binding!!.bottomChipGroup.viewTreeObserver.addOnGlobalLayoutListener(BottomChipScrollListener(binding!!.bottomChipGroup, this, it))
            }
        }

        // A null or empty map only hides the subcategory row. The previous chips stay in the group
        // until a non-empty map clears and refills it.
        viewModel.subcategoryMap.observe(this) { subcategoryMap ->
            if (subcategoryMap.isNullOrEmpty()) {
                binding!!.bottomExpandableChipGroup.visibility = View.GONE
            } else {
                binding!!.bottomExpandableChipGroup.removeAllViews()
                val selectedBottomExpandableChip = Ref.ObjectRef<Chip?>()
                subcategoryMap.forEach { subcategoryAndSelection ->
                    val subcategory = subcategoryAndSelection.key as Subcategory
                    val selected = subcategoryAndSelection.value as Boolean
                    val bottomExpandableChip = ChipFactory.subcategoryChip(requireContext(), subcategory)
                    if (selected) {
                        bottomExpandableChip.isChecked = true
                        selectedBottomExpandableChip.element = bottomExpandableChip
                    }
                    bottomExpandableChip.setOnClickListener(
                        ExpandableChipClickListener(subcategory, this, selectedBottomExpandableChip)
                    )
                    binding!!.bottomExpandableChipGroup.addView(bottomExpandableChip)
                }
                // The row becomes visible only after all chips have been added.
                binding!!.bottomExpandableChipGroup.visibility = View.VISIBLE
                selectedBottomExpandableChip.element?.let {
                    binding!!.bottomExpandableChipGroup.viewTreeObserver.addOnGlobalLayoutListener(
                        BottomExpandableScrollListener(binding!!.bottomExpandableChipGroup, this, it)
                    )
                }
            }
        }

        // The observer also mirrors the text into the keyboard's buffer, so typing continues from
        // the value the view model last published.
        viewModel.amountText.observe(this, FieldObserver(FieldObserver.FIELD_AMOUNT_TEXT, this))

        // Keep the end of the amount visible as it grows
        binding!!.amountScrollView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            binding!!.amountScrollView.smoothScrollTo(binding!!.amountText.right, 0)
        }

        // The secondary amount row is shown only while hasCurrencyMismatch is true. Tapping it
        // opens the exchange-rate dialog.
        viewModel.hasCurrencyMismatch.observe(this, BooleanObserver(BooleanObserver.HAS_CURRENCY_MISMATCH, this))
        viewModel.secondaryAmountText.observe(this, FieldObserver(FieldObserver.FIELD_SECONDARY_AMOUNT_TEXT, this))
        binding!!.secondaryAmountLayout.setOnClickListener(ClickDispatcher(ClickDispatcher.EXCHANGE_RATE_DIALOG, this))
        // While isSaving is true, the progress bar tinted by the type observer is shown.
        viewModel.isSaving.observe(this, BooleanObserver(BooleanObserver.IS_SAVING, this))

        viewModel.noteLive.observe(this, FieldObserver(FieldObserver.FIELD_NOTE_TEXT, this))
        binding!!.noteText.setOnClickListener(ClickDispatcher(ClickDispatcher.NOTE_DIALOG, this))

        // Each error shakes the view it concerns. ACCOUNT and EXCHANGE_RATE both shake the bottom
        // row, TRANSFER_ACCOUNTS_SAME shakes both rows, and any other ErrorType is ignored.
        viewModel.alert.observe(this) { alertEvent ->
            when (alertEvent) {
                ErrorType.ACCOUNT ->
                    binding!!.bottomScrollView.startAnimation(
                        AnimationUtils.loadAnimation(requireContext(), R.anim.shake_horizontal)
                    )
                ErrorType.AMOUNT ->
                    binding!!.amountText.startAnimation(
                        AnimationUtils.loadAnimation(requireContext(), R.anim.shake_horizontal)
                    )
                ErrorType.EXCHANGE_RATE ->
                    binding!!.bottomScrollView.startAnimation(
                        AnimationUtils.loadAnimation(requireContext(), R.anim.shake_horizontal)
                    )
                ErrorType.NO_ACCOUNTS_AVAILABLE ->
                    binding!!.noAccountsText.startAnimation(
                        AnimationUtils.loadAnimation(requireContext(), R.anim.shake_horizontal)
                    )
                ErrorType.TRANSFER_ACCOUNTS_SAME -> {
                    binding!!.topScrollView.startAnimation(
                        AnimationUtils.loadAnimation(requireContext(), R.anim.shake_horizontal)
                    )
                    binding!!.bottomScrollView.startAnimation(
                        AnimationUtils.loadAnimation(requireContext(), R.anim.shake_horizontal)
                    )
                }
                else -> Unit
            }
        }

        // Closing is driven by the view model rather than a button here. A true value either ends
        // the task or offers the review and then dismisses.
        viewModel.closeRequested.observe(this, BooleanObserver(BooleanObserver.CLOSE_REQUESTED, this))

        return transactionBottomSheet
    }

    /**
     * Releases the binding after the views are torn down. From then on, any observer that still
     * fires would hit the !! on a null binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Only single-window mode reacts to a cancel, by finishing the activity and removing its task.
     * In normal mode, cancelling only closes the sheet.
     */
    override fun onCancel(dialog: DialogInterface) {
        if (singleTransactionWindow) {
            activity?.finishAndRemoveTask()
        }
    }

    /**
     * super runs first, so DialogFragment finishes its own dismissal before the single-window
     * activity and task are removed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (singleTransactionWindow) {
            activity?.finishAndRemoveTask()
        }
    }

    /**
     * One observer class serves four text fields, chosen by the field code given at construction.
     * Values arrive as Any? and are cast to the type each field needs.
     */
    private class FieldObserver(private val field: Int, private val fragment: TransactionDialogFragment) : Observer<Any?> {

        companion object {
            const val FIELD_SECONDARY_AMOUNT_TEXT = 0
            const val FIELD_NOTE_TEXT = 1
            const val FIELD_DATE_TEXT = 2
            const val FIELD_AMOUNT_TEXT = 3
        }

        override fun onChanged(newValue: Any?) {
            when (field) {
                FIELD_SECONDARY_AMOUNT_TEXT ->
                    fragment.binding!!.secondaryAmountText.text = newValue as String?
                FIELD_NOTE_TEXT -> {
                    val newNoteText = newValue as String?
                    if (newNoteText.isNullOrBlank()) {
                        fragment.binding!!.noteText.visibility = View.GONE
                    } else {
                        fragment.binding!!.noteText.visibility = View.VISIBLE
                        fragment.binding!!.noteText.text = newNoteText
                    }
                }
                FIELD_DATE_TEXT ->
                    fragment.binding!!.dateText.text = newValue as String?
                FIELD_AMOUNT_TEXT -> {
                    // The cast here is non-null, so the amount value must be a String. The whole
                    // buffer, from 0 to its current length, is then replaced with the new text.
                    fragment.binding!!.amountText.text = newValue as String
                    fragment.keyboard.amount.replace(0, fragment.keyboard.amount.length, newValue)
                }
            }
        }
    }

    /**
     * Routes the clicks of five views by the code given at construction, so one class covers the
     * exchange-rate row, the note, the date and both arrows.
     */
    private class ClickDispatcher(private val clickType: Int, private val fragment: TransactionDialogFragment) :
        View.OnClickListener {

        companion object {
            const val EXCHANGE_RATE_DIALOG = 0
            const val NOTE_DIALOG = 1
            const val DATE_PICKER = 2
            const val NAV_BACK_BUTTON = 3
            const val NAV_NEXT_BUTTON = 4
        }

        override fun onClick(v: View?) {
            when (clickType) {
                EXCHANGE_RATE_DIALOG -> {
                    // A missing account falls back to the default currency, so the dialog always
                    // receives two currencies. For example, with no destination chosen yet, the
                    // pair is the source account's currency and the default currency.
                    val fromCurrency = fragment.viewModel.fromAccountFlow.value?.currency ?: fragment.viewModel.defaultCurrency
                    val toCurrency = fragment.viewModel.toAccountFlow.value?.currency ?: fragment.viewModel.defaultCurrency
                    // The dialog receives the current amount, exchange rate and type together with
                    // a coroutine and a callback tied to this fragment. It is shown through
                    // parentFragmentManager without a tag.
                    ExchangeRateDialog(Pair(fromCurrency, toCurrency), fragment.viewModel.amountFlow.value, fragment.viewModel.exchangeRateFlow.value, fragment.viewModel.transactionTypeFlow.value,
                        ExchangeRateCoroutine(fragment, fromCurrency, toCurrency), ExchangeRateCallback(fragment)
                    ).show(fragment.parentFragmentManager, null)
                }
                NOTE_DIALOG -> showNoteDialog(fragment)
                DATE_PICKER -> {
                    val initialDate = fragment.viewModel.dateFlow.value
                    // When dateFlow holds null, the calendar keeps the current time, so the picker
                    // opens on today.
                    val pickerCalendar = Calendar.getInstance().apply { initialDate?.let { time = it } }
                    // Calendar.MONTH is zero-based, which matches the month argument
                    // DatePickerDialog expects. Calendar.DATE is the day of the month.
                    val calendarPicker = DatePickerDialog(
                        fragment.requireContext(),
                        R.style.SingleDateCalendarTheme,
                        DatePickerCallback(
                            pickerCalendar,
                            DateSelectedListener(fragment)
                        ),
                        pickerCalendar.get(Calendar.YEAR),
                        pickerCalendar.get(Calendar.MONTH),
                        pickerCalendar.get(Calendar.DATE)
                    )
                    calendarPicker.show()
                }
                // Builds a one-day FilterState whose range starts and ends on the current date and
                // asks dateHelper for the previous period. The first date of the returned range
                // becomes the new date.
                NAV_BACK_BUTTON ->
                    with(fragment.viewModel) {
                        setDate(
                            dateHelper.previous(
                                FilterState(
                                    Pair(dateFlow.value, dateFlow.value),
                                    FilterState.Period.DAY
                                )
                            ).dateRange.first
                        )
                    }
                // Works like the back button, but takes the period after the current day from
                // dateHelper.next.
                NAV_NEXT_BUTTON ->
                    with(fragment.viewModel) {
                        setDate(
                            dateHelper.next(
                                FilterState(
                                    Pair(dateFlow.value, dateFlow.value),
                                    FilterState.Period.DAY
                                )
                            ).dateRange.first
                        )
                    }
            }
        }
    }

    /**
     * Handles three Boolean LiveData fields, selected by code. Every value is cast as non-null
     * Boolean.
     */
    private class BooleanObserver(private val value: Int, private val fragment: TransactionDialogFragment) :
        Observer<Any?> {

        companion object {
            const val HAS_CURRENCY_MISMATCH = 0
            const val IS_SAVING = 1
            const val CLOSE_REQUESTED = 2
        }

        override fun onChanged(newValue: Any?) {
            when (value) {
                HAS_CURRENCY_MISMATCH ->
                    if (newValue as Boolean) {
                        fragment.binding!!.secondaryAmountLayout.visibility = View.VISIBLE
                    } else {
                        fragment.binding!!.secondaryAmountLayout.visibility = View.GONE
                    }
                IS_SAVING ->
                    if (newValue as Boolean) {
                        fragment.binding!!.loadingRatesProgressBar.visibility = View.VISIBLE
                    } else {
                        fragment.binding!!.loadingRatesProgressBar.visibility = View.GONE
                    }
                // A false emission does nothing, so the sheet closes only on true.
                CLOSE_REQUESTED ->
                    if (newValue as Boolean) {
                        // In single-window mode no review is offered, matching onCreateDialog,
                        // which prepares a review only outside that mode.
                        if (fragment.singleTransactionWindow) {
                            fragment.activity?.finishAndRemoveTask()
                        } else {
                            // Offer the in-app review, if one was prepared, then close the sheet
                            val reviewHelper = fragment.viewModel.reviewHelper
                            val activity = fragment.requireActivity()
                            val reviewInfo = reviewHelper.reviewInfo
                            // The review flow starts only when reviewInfo is non-null.
                            if (reviewInfo != null) {
                                reviewHelper.reviewManager.launchReviewFlow(activity, reviewInfo)
                                    .addOnCompleteListener(ReviewCompleteListener(reviewHelper))
                            }
                            // Dismiss runs right after the review flow is started, without waiting
                            // for it to complete.
                            fragment.dismiss()
                        }
                    }
            }
        }
    }
}
