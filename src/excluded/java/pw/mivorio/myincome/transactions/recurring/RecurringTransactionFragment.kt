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
import app.main.core.data.entity.Account2
import pw.mivorio.myincome.data.entities.Category
import pw.mivorio.myincome.data.entities.Subcategory
import pw.mivorio.myincome.data.entities.Account as Account2
import app.main.core.databinding.FragmentRecurringTransactionBinding
import app.main.core.transactions.ErrorType
import pw.mivorio.myincome.data.entities.TransactionType
import pw.mivorio.myincome.data.entities.Frequency
import app.main.core.transactions.recurring.RecurringTransactionArgs
import pw.mivorio.myincome.util.AmountTextWatcher
import app.main.core.ui.ChipFactory
import app.main.core.ui.picker.ItemPickerDialog
import app.main.core.ui.picker.PickerType
import pw.mivorio.myincome.utils.date.DateHelper.DateUtils

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipDrawable

import java.util.Calendar

import kotlinx.coroutines.launch

import pw.mivorio.myincome.R

import q.a.a.a.v0.m.j1.c

/**
 * Creates or edits a recurring transaction, with the form state kept in
 * RecurringTransactionViewModel.
 */
class RecurringTransactionFragment :
    BaseFragment(R.layout.fragment_recurring_transaction) {

    val args by navArgs<RecurringTransactionArgs>()
    val viewModel: RecurringTransactionViewModel by viewModels()
    var binding: FragmentRecurringTransactionBinding? = null
    /**
     * Save counts the occurrences already due from the start date and asks for confirmation before
     * saving when there are any. Delete always asks first.
     */
    val menuItemListener = object : Toolbar.OnMenuItemClickListener {
        override fun onMenuItemClick(item: MenuItem?): Boolean {
            when (item?.itemId) {
                R.id.save_item -> {
                    val nextDate = viewModel.startDate.value
                    val frequency = viewModel.period.value
                    if (nextDate != null && frequency != null) {
                        // The occurrence count and the confirmation apply only when isFuture is
                        // false for the start date. A future start date, or a missing date or
                        // frequency, saves straight away.
                        if (!DateUtils.isFuture(nextDate)) {
                            val calendar = Calendar.getInstance().apply {
                                time = nextDate
                                // Stepping begins from the start date after resetCalendarTime, so
                                // every date the loop checks has been through that reset.
                                DateUtils.resetCalendarTime(this)
                            }
                            var count = 0

                            // For WORK_DAYS, a start date that is not a work day is first moved to
                            // the next date without counting it, so that start date is never
                            // counted as an occurrence.
                            if ((frequency == Frequency.WORK_DAYS) && !DateUtils.isWorkDay(nextDate)) {
                                val newDate = DateUtils.calculateNextDate(frequency, calendar.time)
                                calendar.time = newDate
                            }

                            // Count the occurrences that are already due
                            while (!DateUtils.isFuture(calendar.time)) {
                                val newDate = DateUtils.calculateNextDate(frequency, calendar.time)
                                calendar.time = newDate
                                count++
                            }

                            // The count is 0 here only when the work-day step above already moved
                            // the date past isFuture, because otherwise the loop runs at least
                            // once. In that case no past occurrences are due and saving needs no
                            // confirmation.
                            if (count == 0) {
                                viewModel.save(
                                    binding!!.amountEditText.text.toString(),
                                    binding!!.noteEditText.text.toString()
                                )
                            } else {
                                // When isForRecords(nextDate) is true, the message always reads as
                                // one transaction today, whatever the count.
                                val countString =
                                    if (DateUtils.isForRecords(nextDate)) "1 transaction will be created today."
                                    else "$count transactions will be created in the past."
                                val context = requireContext()
                                val dialog = AlertDialog.Builder(context)
                                    .setTitle("Multiple transactions")
                                    .setMessage(countString)
                                    .setPositiveButton("proceed") { _, _ ->
                                        viewModel.save(
                                            binding!!.amountEditText.text.toString(),
                                            binding!!.noteEditText.text.toString()
                                        )
                                    }
                                    .setNegativeButton(R.string.dialog_cancel) { dialog, _ ->
                                        dialog.dismiss()
                                    }
                                    .create()
                                dialog.show()
                                // AlertDialog creates its buttons only in show(), so getButton
                                // must come after it here and at the other dialogs.
                                dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                                    .setTextColor(ContextCompat.getColor(context, R.color.red))
                            }
                        } else
                            viewModel.save(
                                binding!!.amountEditText.text.toString(),
                                binding!!.noteEditText.text.toString()
                            )
                    } else
                        viewModel.save(
                            binding!!.amountEditText.text.toString(),
                            binding!!.noteEditText.text.toString()
                        )
                }
                // The delete_category menu id is reused here to delete this recurring transaction.
                R.id.delete_category -> {
                    val context = requireContext()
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
            // Returning true marks the menu click as handled. Unknown items return false above.
            return true
        }
    }

    /**
     * Confirming pops this screen without saving, and cancelling keeps the edits.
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
        // The view is inflated here rather than by the constructor's layout, so that the binding
        // can be kept. Every binding!! below assumes the time between this call and onDestroyView.
        return inflater.inflate(R.layout.fragment_recurring_transaction, container, false)
            .also {
                binding = FragmentRecurringTransactionBinding.bind(it)
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding keeps the fragment from holding destroyed views. Any later
        // binding!! would throw.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Back navigation dialog
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            showDiscardDialog()
        }

        // Toolbar set up
        binding!!.toolbar.apply {
            this.setupWithNavController(findNavController())
            this.setNavigationOnClickListener {
                showDiscardDialog()
            }
            inflateMenu(R.menu.add_edit_fragment_actionbar_menu)
            setOnMenuItemClickListener(menuItemListener)
            // View.NO_ID (-1) in the arguments marks a new recurring transaction rather than an
            // edit.
            if (args.transactionId != View.NO_ID) {
                binding!!.toolbar.title = "Edit recurring"
            } else {
                binding!!.toolbar.title = "New recurring"
                // A new transaction has nothing to delete, so the delete action is hidden.
                binding!!.toolbar.menu.findItem(R.id.delete_category).isVisible = false
            }
        }

        // The TRANSFER branch hides the category label and subcategory views. For EXPENSE and
        // INCOME, subcategory visibility is left to the subcategories observer.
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
        binding!!.expenseTypeChip.setOnClickListener {
            viewModel.setTransactionType(TransactionType.EXPENSE)
        }
        binding!!.incomeTypeChip.setOnClickListener {
            viewModel.setTransactionType(TransactionType.INCOME)
        }
        binding!!.transferTypeChip.setOnClickListener {
            viewModel.setTransactionType(TransactionType.TRANSFER)
        }

        viewModel.noteText.observe(viewLifecycleOwner) {
            binding!!.noteEditText.setText(it)
        }
        // setText runs on every emission, and the AmountTextWatcher attached below sees that text
        // too.
        viewModel.amountText.observe(viewLifecycleOwner) {
            binding!!.amountEditText.setText(it)
        }

        binding!!.amountEditText.addTextChangedListener(
            AmountTextWatcher(
                binding!!.amountEditText,
                false
            )
        )
        binding!!.amountEditText.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                v.clearFocus()
                // Hides the soft keyboard
                c.m0(this)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        viewModel.selectedAccountChip.observe(viewLifecycleOwner) { account ->
            if (account != null) {
                // The amount prefix follows the account's symbol. A null account keeps the
                // previous prefix.
                binding!!.amountInputLayout.prefixText = account.name.symbol
            }

            // The container is emptied first, so it always holds exactly one chip: the account
            // chip or a "Not set.." placeholder.
            binding!!.accountValue.removeAllViews()
            val chip = if (account != null) {
                ChipFactory.createAccountChip(
                    requireContext(),
                    account,
                    viewModel.showIcon,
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
                    // The picker is launched in a coroutine because it suspends until the account
                    // list is available.
                    lifecycleScope.launch { showAccountPickerDialog() }
                }
            }
            binding!!.accountValue.addView(chip)
        }

        viewModel.categoryChip.observe(viewLifecycleOwner) { sensitiveCategory ->
            binding!!.categoryValue.removeAllViews()
            val chip = if (sensitiveCategory != null) {
                ChipFactory.createCategoryChip(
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

        viewModel.subcategoryChip.observe(viewLifecycleOwner) { subcategory ->
            binding!!.subcategoryValue.removeAllViews()
            val chip = if (subcategory != null) {
                ChipFactory.createSubcategoryChip(
                    requireContext(),
                    subcategory
                ).apply {
                    isCloseIconVisible = true
                    closeIcon = requireContext().getDrawable(R.drawable.ic_close)
                    // The close icon clears only the subcategory. The category stays selected.
                    setOnCloseIconClickListener {
                        viewModel.selectedSubcategory.value = null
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
                    ItemPickerDialog(
                        PickerType.CATEGORY,
                        viewModel.subcategories.value ?: return@setOnClickListener,
                        viewModel.selectedSubcategory.value
                    ) {
                        viewModel.selectedSubcategory.value = it as Subcategory
                    }.show(childFragmentManager, null)
                }
            }
            binding!!.subcategoryValue.addView(chip)
        }

        // A null or empty subcategory list hides both the subcategory chip area and its label.
        viewModel.subcategories.observe(viewLifecycleOwner) {
            if (it.isNullOrEmpty()) {
                binding!!.subcategoryValue.visibility = View.GONE
                binding!!.subcategoryLabel.visibility = View.GONE
            } else {
                binding!!.subcategoryValue.visibility = View.VISIBLE
                binding!!.subcategoryLabel.visibility = View.VISIBLE
            }
        }

        viewModel.toAccountChip.observe(viewLifecycleOwner) { toAccount ->
            binding!!.toAccountValue.removeAllViews()
            val chip = if (toAccount != null) {
                ChipFactory.createAccountChip(
                    requireContext(),
                    toAccount,
                    viewModel.showIcon,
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

        viewModel.textBinderPeriod.observe(viewLifecycleOwner) {
            binding!!.periodText.text = it
        }

        binding!!.periodLayout.setOnClickListener {
            // The picker lists every Frequency value, with the current period preselected.
            val dialog =
                ItemPickerDialog(PickerType.ENUM, Frequency.values().toList(), viewModel.period.value) { frequency ->
                    viewModel.period.value = frequency as Frequency
                }
            dialog.show(childFragmentManager, null)
        }

        viewModel.textBinderStartDate.observe(viewLifecycleOwner) {
            binding!!.startDateText.text = it
        }

        binding!!.startDateLayout.setOnClickListener {
            val context = requireContext()
            val initialDate = viewModel.startDate.value
            val calendar = Calendar.getInstance()
            if (initialDate != null) {
                calendar.time = initialDate
            }
            // The dialog opens on the current start date, or on today when none is set.
            DatePickerDialog(
                context,
                R.style.SingleDateCalendarTheme,
                { _, year, month, dayOfMonth ->
                    calendar.set(year, month, dayOfMonth)
                    viewModel.startDate.value = calendar.time
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            ).show()
        }

        viewModel.errorType.observe(viewLifecycleOwner) {
            when (it) {
                ErrorType.AMOUNT -> {
                    binding!!.amountInputLayout.apply {
                        // The message is set on error but never cleared in this method.
                        error = "Amount zero"
                    }
                }
                ErrorType.CATEGORY -> {
                    binding!!.categoryValue.startAnimation(
                        AnimationUtils.loadAnimation(requireContext(), R.anim.shake_horizontal)
                    )
                }
                ErrorType.ACCOUNT -> {
                    binding!!.accountValue.startAnimation(
                        AnimationUtils.loadAnimation(requireContext(), R.anim.shake_horizontal)
                    )
                }
                ErrorType.TO_ACCOUNT -> {
                    binding!!.toAccountValue.startAnimation(
                        AnimationUtils.loadAnimation(requireContext(), R.anim.shake_horizontal)
                    )
                }
                // Both account chips shake when both are invalid.
                ErrorType.ACCOUNT_AND_TO_ACCOUNT -> {
                    binding!!.accountValue.startAnimation(
                        AnimationUtils.loadAnimation(requireContext(), R.anim.shake_horizontal)
                    )
                    binding!!.toAccountValue.startAnimation(
                        AnimationUtils.loadAnimation(requireContext(), R.anim.shake_horizontal)
                    )
                }
            }
        }

        viewModel.finished.observe(viewLifecycleOwner) {
            if (it) {
                // Only a true value leaves the screen, and a false one is ignored.
                findNavController().popBackStack()
            }
        }
    }

    /**
     * Awaits the accounts before building the picker. The chosen item is cast to Account2 and
     * becomes the from account.
     */
    suspend fun showAccountPickerDialog() {
        ItemPickerDialog(
            PickerType.ACCOUNT,
            viewModel.accounts.await(),
            viewModel.fromAccount.value
        ) {
            viewModel.fromAccount.value = it as Account2
        }.show(childFragmentManager, null)
    }

    /**
     * When loadCategories returns null, no dialog is shown.
     */
    suspend fun showCategoryPickerDialog() {
        ItemPickerDialog(
            PickerType.CATEGORY,
            viewModel.loadCategories() ?: return,
            viewModel.selectedCategory.value
        ) {
            // The subcategory is cleared before the new category is set, so a subcategory picked
            // under the previous category is not kept.
            viewModel.selectedSubcategory.value = null
            viewModel.selectedCategory.value = it as Category
        }.show(childFragmentManager, null)
    }

    /**
     * Same as the account picker, but the choice sets the transfer's destination account.
     */
    suspend fun showTransferToAccountPickerDialog() {
        ItemPickerDialog(
            PickerType.ACCOUNT,
            viewModel.accounts.await(),
            viewModel.toAccount.value
        ) {
            viewModel.toAccount.value = it as Account2
        }.show(childFragmentManager, null)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
