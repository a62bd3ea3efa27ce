/*
 * Edits or creates a recurring transaction by keeping the screen in step with
 * RecurringTransactionViewModel. Observers rebuild chips, labels and text fields whenever the view
 * model's account, category, subcategory, transfer account, frequency, date, note or amount values
 * emit. Pickers and dialogs write the user's choices back into the view model's state values,
 * which then flow out again through those observers. Saving starts in the toolbar menu listener:
 * for a start date that is not in the future, it counts the occurrences already due and asks for
 * confirmation before calling saveRecurringTransaction. Validation results come back through the
 * error value as a field message or a shake animation, and a true saved value leaves the screen.
 */
package pw.mivorio.myincome.transactions.recurring

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo

import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController

import pw.mivorio.myincome.BaseFragment
import pw.mivorio.myincome.data.entities.Account
import pw.mivorio.myincome.data.entities.Category
import pw.mivorio.myincome.data.entities.Subcategory
import pw.mivorio.myincome.databinding.FragmentRecurringTransactionBinding
import pw.mivorio.myincome.transactions.ErrorType
import pw.mivorio.myincome.data.entities.TransactionType
import pw.mivorio.myincome.data.entities.Frequency
import app.main.core.transactions.recurring.RecurringTransactionArgs
import pw.mivorio.myincome.util.AmountTextWatcher
import pw.mivorio.myincome.util.ChipFactory
import app.main.core.ui.picker.ItemPickerDialog
import app.main.core.ui.picker.PickerType
import pw.mivorio.myincome.utils.date.DateHelper.DateUtils

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipDrawable

import java.util.Calendar

import kotlinx.coroutines.launch

import pw.mivorio.myincome.R

import pw.mivorio.myincome.util.hideKeyboard

class RecurringTransactionFragment :
    BaseFragment(R.layout.fragment_recurring_transaction) {

    /**
     * transactionId is compared with View.NO_ID in onViewCreated to choose between edit mode and
     * new mode.
     */
    val args by navArgs<RecurringTransactionArgs>()
    val viewModel: RecurringTransactionViewModel by viewModels()
    /**
     * Holds a value only between onCreateView and onDestroyView, so every binding!! access below
     * must run while the view exists.
     */
    var binding: FragmentRecurringTransactionBinding? = null
    /**
     * Handles the save and delete menu items and returns false for any other item, so those items
     * get default handling.
     */
    val menuItemListener = object : Toolbar.OnMenuItemClickListener {
        override fun onMenuItemClick(item: MenuItem?): Boolean {
            when (item?.itemId) {
                R.id.save_item -> {
                    val nextDate = viewModel.dateState.value
                    val frequency = viewModel.frequencyState.value
                    // Without both a start date and a frequency no occurrence count can be made,
                    // so the else branch passes the raw text straight to saveRecurringTransaction.
                    if (nextDate != null && frequency != null) {
                        // Only a start date that is not in the future can produce back-dated
                        // transactions; a future start is saved with no prompt.
                        if (!DateUtils.isFuture(nextDate)) {
                            // A working copy of the start date that the loops below advance;
                            // dateState itself is not changed.
                            val calendar = Calendar.getInstance().apply {
                                time = nextDate
                                DateUtils.resetCalendarTime(this)
                            }
                            var count = 0

                            // A WORK_DAYS schedule that starts on a non-work day is first moved to
                            // its next date, so the non-work start is not counted as an
                            // occurrence.
                            if ((frequency == Frequency.WORK_DAYS) && !DateUtils.isWorkDay(nextDate)) {
                                val newDate = DateUtils.calculateNextDate(frequency, calendar.time)
                                calendar.time = newDate
                            }

                            // Count the occurrences that are already due
                            while (!DateUtils.isFuture(calendar.time)) {
                                // Each pass steps one frequency interval and counts the date it
                                // left. For example, if isFuture is false for the start and true
                                // after one step, the loop runs once and count is 1.
                                val newDate = DateUtils.calculateNextDate(frequency, calendar.time)
                                calendar.time = newDate
                                count++
                            }

                            // count stays 0 only when the WORK_DAYS adjustment above already moved
                            // the date into the future, and then no prompt is needed.
                            if (count == 0) {
                                viewModel.saveRecurringTransaction(
                                    binding!!.amountEditText.text.toString(),
                                    binding!!.noteEditText.text.toString()
                                )
                            } else {
                                // isForRecords on the original start date selects the
                                // single-transaction message; otherwise the count is shown, so
                                // count 3 gives "3 transactions will be created in the past."
                                val countString =
                                    if (DateUtils.isForRecords(nextDate)) "1 transaction will be created today."
                                    else "$count transactions will be created in the past."
                                val context = requireContext()
                                val dialog = AlertDialog.Builder(context)
                                    .setTitle("Multiple transactions")
                                    .setMessage(countString)
                                    .setPositiveButton("proceed") { _, _ ->
                                        viewModel.saveRecurringTransaction(
                                            binding!!.amountEditText.text.toString(),
                                            binding!!.noteEditText.text.toString()
                                        )
                                    }
                                    .setNegativeButton(R.string.dialog_cancel) { dialog, _ ->
                                        dialog.dismiss()
                                    }
                                    .create()
                                // getButton is called after show because an AlertDialog's buttons
                                // are only created once it is shown.
                                dialog.show()
                                dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                                    .setTextColor(ContextCompat.getColor(context, R.color.red))
                            }
                        } else
                            viewModel.saveRecurringTransaction(
                                binding!!.amountEditText.text.toString(),
                                binding!!.noteEditText.text.toString()
                            )
                    } else
                        viewModel.saveRecurringTransaction(
                            binding!!.amountEditText.text.toString(),
                            binding!!.noteEditText.text.toString()
                        )
                }
                // Hidden in new mode, so this branch only runs when editing an existing
                // transaction.
                R.id.delete_category -> {
                    val context = requireContext()
                    // AlertDialog.Builder.show returns the shown dialog, which lets getButton be
                    // chained straight after it.
                    AlertDialog.Builder(context)
                        .setTitle("Delete recurring transaction?")
                        .setMessage("This will permanently delete this recurring transaction.")
                        .setPositiveButton(R.string.delete_item_alert_confirm) { _, _ ->
                            viewModel.delete()
                        }
                        .setNegativeButton(R.string.dialog_cancel) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .show()
                        .getButton(DialogInterface.BUTTON_POSITIVE)
                        .setTextColor(ContextCompat.getColor(context, R.color.red))
                }
                else -> return false
            }
            // Reports the save and delete items as handled.
            return true
        }
    }

    /**
     * Shared by the system back press and the toolbar navigation icon; the positive button pops
     * the back stack without saving anything.
     */
    fun showDiscardDialog() {
        val context = requireContext()
        val dialog = AlertDialog.Builder(context)
            .setTitle(null)
            .setMessage("Discard any changes made to this recurring transaction?")
            .setPositiveButton("discard") { _, _ ->
                findNavController().popBackStack()
            }
            .setNegativeButton(R.string.dialog_cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
        dialog.show()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(ContextCompat.getColor(context, R.color.red))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is created from the inflated view, so the layout is inflated here once and
        // both the view and binding refer to the same hierarchy.
        return inflater.inflate(R.layout.fragment_recurring_transaction, container, false)
            .also {
                binding = FragmentRecurringTransactionBinding.bind(it)
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the views be collected while the fragment instance stays on
        // the back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Back navigation dialog
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            showDiscardDialog()
        }

        // Toolbar set up
        binding!!.toolbar.apply {
            // setupWithNavController installs its own navigation click listener, so the listener
            // set after it is the one used, routing up navigation through the discard dialog.
            this.setupWithNavController(findNavController())
            this.setNavigationOnClickListener {
                showDiscardDialog()
            }
            inflateMenu(R.menu.add_edit_fragment_actionbar_menu)
            setOnMenuItemClickListener(menuItemListener)
            // View.NO_ID marks a new transaction; any other id means an existing one is being
            // edited.
            if (args.transactionId != View.NO_ID) {
                binding!!.toolbar.title = "Edit recurring"
            } else {
                binding!!.toolbar.title = "New recurring"
                binding!!.toolbar.menu.findItem(R.id.delete_category).isVisible = false
            }
        }

        // Keeps the checked chip in line with the type when the view model sets it, including on
        // first load. Expense and income hide the to-account row; transfer hides the category and
        // subcategory rows and shows the to-account row. In expense and income mode the
        // subcategory row's visibility is left to the subcategories observer.
        viewModel.transactionType.observe(viewLifecycleOwner) {
            when (it) {
                TransactionType.EXPENSE -> {
                    binding!!.typeChipGroup.check(binding!!.expenseTypeChip.id)
                    binding!!.toAccountValue.visibility = View.INVISIBLE
                    binding!!.toAccountLabel.visibility = View.INVISIBLE
                    binding!!.categoryLabel.visibility = View.VISIBLE
                    binding!!.accountLabel.text = "From account"
                }
                TransactionType.INCOME -> {
                    binding!!.typeChipGroup.check(binding!!.incomeTypeChip.id)
                    binding!!.toAccountValue.visibility = View.INVISIBLE
                    binding!!.toAccountLabel.visibility = View.INVISIBLE
                    binding!!.categoryLabel.visibility = View.VISIBLE
                    binding!!.accountLabel.text = "To account"
                }
                TransactionType.TRANSFER -> {
                    binding!!.typeChipGroup.check(binding!!.transferTypeChip.id)
                    binding!!.subcategoryValue.visibility = View.INVISIBLE
                    binding!!.categoryLabel.visibility = View.INVISIBLE
                    binding!!.toAccountValue.visibility = View.VISIBLE
                    binding!!.toAccountLabel.visibility = View.VISIBLE
                    binding!!.subcategoryValue.visibility = View.GONE
                    binding!!.subcategoryLabel.visibility = View.GONE
                    binding!!.accountLabel.text = "From account"
                }
            }
        }
        // Chip clicks only tell the view model; the checked state and visibility change when
        // transactionType emits back to the observer above.
        binding!!.expenseTypeChip.setOnClickListener {
            viewModel.selectTransactionType(TransactionType.EXPENSE)
        }
        binding!!.incomeTypeChip.setOnClickListener {
            viewModel.selectTransactionType(TransactionType.INCOME)
        }
        binding!!.transferTypeChip.setOnClickListener {
            viewModel.selectTransactionType(TransactionType.TRANSFER)
        }

        // Each emission replaces the field's whole text with the view model's value.
        viewModel.note.observe(viewLifecycleOwner) {
            binding!!.noteEditText.setText(it)
        }
        viewModel.amount.observe(viewLifecycleOwner) {
            binding!!.amountEditText.setText(it)
        }

        // The watcher receives the same field it is attached to.
        binding!!.amountEditText.addTextChangedListener(
            AmountTextWatcher(
                binding!!.amountEditText,
                false
            )
        )
        // The done action drops focus and closes the keyboard and is reported as consumed; other
        // actions return false so default handling still happens.
        binding!!.amountEditText.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                v.clearFocus()
                // Hides the soft keyboard
                hideKeyboard()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        // The currency prefix is only updated for a non-null account, so a null emission keeps the
        // previous prefix. The container is emptied before adding, so it always holds exactly one
        // chip.
        viewModel.account.observe(viewLifecycleOwner) { account ->
            if (account != null) {
                binding!!.amountInputLayout.prefixText = account.currency.symbol
            }

            binding!!.accountValue.removeAllViews()
            val chip = if (account != null) {
                ChipFactory.accountChip(
                    requireContext(),
                    account,
                    viewModel.settings,
                    false
                )
            } else {
                // Placeholder chip shown while no account is chosen.
                val context = requireContext()
                Chip(context, null).apply {
                    setChipDrawable(ChipDrawable.createFromResource(context, R.xml.transaction_account_chip))
                    chipStrokeWidth = 3.0F
                    text = "Not set.."
                }
            }

            // Clicks launch on lifecycleScope because the account picker suspends until the
            // accounts have loaded.
            chip.apply {
                setCheckable(false)
                setOnClickListener {
                    lifecycleScope.launch { showAccountPickerDialog() }
                }
            }
            binding!!.accountValue.addView(chip)
        }

        // Same single-chip rebuild as the account row, with a placeholder while no category is
        // set.
        viewModel.category.observe(viewLifecycleOwner) { sensitiveCategory ->
            binding!!.categoryValue.removeAllViews()
            val chip = if (sensitiveCategory != null) {
                ChipFactory.categoryChip(
                    requireContext(),
                    sensitiveCategory
                )
            } else {
                val context = requireContext()
                Chip(context, null).apply {
                    setChipDrawable(ChipDrawable.createFromResource(context, R.xml.transaction_account_chip))
                    chipStrokeWidth = 3.0F
                    text = "Not set.."
                }
            }
            chip.apply {
                setCheckable(false)
                setOnClickListener {
                    lifecycleScope.launch { showCategoryPickerDialog() }
                }
            }
            binding!!.categoryValue.addView(chip)
        }

        // A chosen subcategory gets a close icon that sets subcategoryState to null, which emits
        // again and brings back the placeholder chip.
        viewModel.subcategory.observe(viewLifecycleOwner) { subcategory ->
            binding!!.subcategoryValue.removeAllViews()
            val chip = if (subcategory != null) {
                ChipFactory.subcategoryChip(
                    requireContext(),
                    subcategory
                ).apply {
                    isCloseIconVisible = true
                    closeIcon = requireContext().getDrawable(R.drawable.ic_close)
                    setOnCloseIconClickListener {
                        viewModel.subcategoryState.value = null
                    }
                }
            } else {
                val context = requireContext()
                Chip(context, null).apply {
                    setChipDrawable(ChipDrawable.createFromResource(context, R.xml.transaction_account_chip))
                    chipStrokeWidth = 3.0F
                    text = "Not set.."
                }
            }
            chip.apply {
                isCheckable = false
                setOnClickListener {
                    // If subcategories has no value yet, the click returns early and no picker
                    // opens.
                    ItemPickerDialog(
                        PickerType.CATEGORY,
                        viewModel.subcategories.value ?: return@setOnClickListener,
                        viewModel.subcategoryState.value
                    ) {
                        viewModel.subcategoryState.value = it as Subcategory
                    }.show(childFragmentManager, null)
                }
            }
            binding!!.subcategoryValue.addView(chip)
        }

        // The subcategory row is shown only while the loaded list has at least one entry.
        viewModel.subcategories.observe(viewLifecycleOwner) {
            if (it.isNullOrEmpty()) {
                binding!!.subcategoryValue.visibility = View.GONE
                binding!!.subcategoryLabel.visibility = View.GONE
            } else {
                binding!!.subcategoryValue.visibility = View.VISIBLE
                binding!!.subcategoryLabel.visibility = View.VISIBLE
            }
        }

        // Same rebuild as the from-account row, but the picker writes transferAccountState.
        viewModel.transferAccount.observe(viewLifecycleOwner) { toAccount ->
            binding!!.toAccountValue.removeAllViews()
            val chip = if (toAccount != null) {
                ChipFactory.accountChip(
                    requireContext(),
                    toAccount,
                    viewModel.settings,
                    false
                )
            } else {
                val context = requireContext()
                Chip(context, null).apply {
                    setChipDrawable(ChipDrawable.createFromResource(context, R.xml.transaction_account_chip))
                    chipStrokeWidth = 3.0F
                    text = "Not set.."
                }
            }
            chip.apply {
                setCheckable(false)
                setOnClickListener {
                    lifecycleScope.launch { showTransferToAccountPickerDialog() }
                }
            }
            binding!!.toAccountValue.addView(chip)
        }

        viewModel.frequencyLabel.observe(viewLifecycleOwner) {
            binding!!.periodText.text = it
        }

        // Offers every Frequency value, with the current one preselected; the choice updates
        // frequencyState and, through the view model, the label above.
        binding!!.periodLayout.setOnClickListener {
            val dialog =
                ItemPickerDialog(PickerType.ENUM, Frequency.values().toList(), viewModel.frequencyState.value) { frequency ->
                    viewModel.frequencyState.value = frequency as Frequency
                }
            dialog.show(childFragmentManager, null)
        }

        viewModel.date.observe(viewLifecycleOwner) {
            binding!!.startDateText.text = it
        }

        // The picker opens on the current start date, or on today when none is set. Calendar.set
        // changes only year, month and day, so the time of day from initialDate or from now is
        // kept, and month is zero-based as Calendar expects.
        binding!!.startDateLayout.setOnClickListener {
            val context = requireContext()
            val initialDate = viewModel.dateState.value
            val calendar = Calendar.getInstance()
            if (initialDate != null) {
                calendar.time = initialDate
            }
            DatePickerDialog(
                context,
                R.style.SingleDateCalendarTheme,
                { _, year, month, dayOfMonth ->
                    calendar.set(year, month, dayOfMonth)
                    // Writing dateState drives the date text through the date observer.
                    viewModel.dateState.value = calendar.time
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            ).show()
        }

        // The amount message is cleared on every emission, so it only remains while the amount
        // error is the current one.
        viewModel.error.observe(viewLifecycleOwner) {
            binding!!.amountInputLayout.error = null
            when (it) {
                ErrorType.AMOUNT_ERORR -> {
                    binding!!.amountInputLayout.apply {
                        // The message is set on error and cleared when the error state changes.
                        error = "Amount zero"
                    }
                }
                // Other errors point at a chip row with a horizontal shake instead of a text
                // message.
                ErrorType.CATEGORY_EMPTY -> {
                    binding!!.categoryValue.startAnimation(
                        AnimationUtils.loadAnimation(requireContext(), R.anim.shake_horizontal)
                    )
                }
                ErrorType.ACCOUNT_EMPTY -> {
                    binding!!.accountValue.startAnimation(
                        AnimationUtils.loadAnimation(requireContext(), R.anim.shake_horizontal)
                    )
                }
                // Shakes only the destination account chip.
                ErrorType.ACCOUNT -> {
                    binding!!.toAccountValue.startAnimation(
                        AnimationUtils.loadAnimation(requireContext(), R.anim.shake_horizontal)
                    )
                }
                // Both account chips shake when they hold the same account.
                ErrorType.TRANSFER_ACCOUNT_MATCH -> {
                    binding!!.accountValue.startAnimation(
                        AnimationUtils.loadAnimation(requireContext(), R.anim.shake_horizontal)
                    )
                    binding!!.toAccountValue.startAnimation(
                        AnimationUtils.loadAnimation(requireContext(), R.anim.shake_horizontal)
                    )
                }
                else -> {}
            }
        }

        // A true value means the view model finished saving or deleting, so the screen closes;
        // false is ignored.
        viewModel.saved.observe(viewLifecycleOwner) {
            if (it) {
                findNavController().popBackStack()
            }
        }
    }

    /**
     * Awaits the accounts before building the picker. The chosen item is cast to Account and
     * becomes the from account.
     */
    suspend fun showAccountPickerDialog() {
        ItemPickerDialog(
            PickerType.ACCOUNT,
            viewModel.accountsDeferred.await(),
            viewModel.accountState.value
        ) {
            viewModel.accountState.value = it as Account
        }.show(childFragmentManager, null)
    }

    /**
     * Returns without a dialog when getCategoryList yields null.
     */
    suspend fun showCategoryPickerDialog() {
        ItemPickerDialog(
            PickerType.CATEGORY,
            viewModel.getCategoryList() ?: return,
            viewModel.categoryState.value
        ) {
            // The subcategory is cleared first so a subcategory from the previous category does
            // not stay paired with the new one.
            viewModel.subcategoryState.value = null
            viewModel.categoryState.value = it as Category
        }.show(childFragmentManager, null)
    }

    /**
     * Uses the same awaited account list as the from-account picker but preselects and writes the
     * transfer account.
     */
    suspend fun showTransferToAccountPickerDialog() {
        ItemPickerDialog(
            PickerType.ACCOUNT,
            viewModel.accountsDeferred.await(),
            viewModel.transferAccountState.value
        ) {
            viewModel.transferAccountState.value = it as Account
        }.show(childFragmentManager, null)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
