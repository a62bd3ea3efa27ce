/*
 * Builds the screen for creating or editing an account and turns its inputs into an Account that
 * AccountCreateViewModel saves. onViewCreated connects each view model LiveData to the views,
 * mostly through small observer and listener classes that choose their behaviour from an integer
 * code. It also sends view edits back to the view model. The toolbar save item reads the fields,
 * validates them and launches the save, and a later true savedEvent pops the back stack. The
 * binding exists only between onCreateView and onDestroyView, so every binding!! access depends on
 * running while the view is alive; observers registered with viewLifecycleOwner stop before that
 * ends.
 */
package pw.mivorio.myincome.account.accountcreate

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.math.BigDecimal
import kotlinx.coroutines.launch
import timber.log.Timber
import pw.mivorio.myincome.BaseFragment
import pw.mivorio.myincome.R
import pw.mivorio.myincome.data.entities.Account
import pw.mivorio.myincome.data.model.Currency
import pw.mivorio.myincome.databinding.FragmentAccountBinding
import pw.mivorio.myincome.util.AmountTextWatcher
import pw.mivorio.myincome.util.DialogButtonAdapter
import pw.mivorio.myincome.util.DismissListener
import pw.mivorio.myincome.util.icon.IconPickerDialog
import pw.mivorio.myincome.util.icon.IconType

class AccountCreateFragment : BaseFragment(R.layout.fragment_account) {

    /**
     * Scoped to this fragment, so its state and viewModelScope jobs survive view recreation but
     * not the fragment itself.
     */
    val viewModel: AccountCreateViewModel by viewModels()

    /**
     * An accountId of -1 means a new account; any other value puts the screen in edit mode below.
     */
    val navArgs: AccountCreateFragmentArgs by navArgs()

    /**
     * Not private because the helper observers and listeners in this package reach the views
     * through it; it is null outside the view lifecycle.
     */
    var binding: FragmentAccountBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAccountBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Go back dialog
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner
        ) { confirmDiscard(this@AccountCreateFragment) }
        // Configure toolbar
        binding!!.toolbar.apply {
            setupWithNavController(findNavController())
            // Set after setupWithNavController so it replaces that default up handler, and the up
            // arrow asks before discarding, the same as the back press callback above.
            setNavigationOnClickListener { confirmDiscard(this@AccountCreateFragment) }
            inflateMenu(R.menu.add_edit_fragment_actionbar_menu)
            setOnMenuItemClickListener(toolbarListener)
        }
        // Edit mode shows the archive switch; create mode hides the delete item because there is
        // nothing to delete yet.
        if (navArgs.accountId != -1) {
            binding!!.toolbar.title = "Edit account"
            binding!!.archiveSwitch.visibility = View.VISIBLE
        } else {
            binding!!.toolbar.title = "New account"
            binding!!.toolbar.menu.findItem(R.id.delete_category).isVisible = false
        }
        // Code 1 writes each value into the name field.
        viewModel.nameText.observe(viewLifecycleOwner, FieldValueObserver<String?>(
            1,
            this
        ))
        viewModel.iconLive.observe(viewLifecycleOwner, object : Observer<Any?> {
            override fun onChanged(o: Any?) {
                // iconLive emits a Pair of an icon name and a color string.
                val (_icon, _color) = o as Pair<*, *>
                binding!!.accountIcon.run {
                    // The icon name is looked up by reflection as a field of R.drawable; a name
                    // with no matching drawable, or any other exception here, logs the error and
                    // falls back to ic_account_1.
                    val iconId = try {
                        R.drawable::class.java
                            .getField(_icon as String)
                            .getInt(null)
                    } catch (e: Exception) {
                        Timber.e("${e.message} Failure to get account icon drawable id.")
                        R.drawable.ic_account_1
                    }
                    this.setImageResource(iconId)
                    // The color string goes through Color.parseColor, for example "#FF0000", and
                    // tints the icon background.
                    this.supportBackgroundTintList = ColorStateList.valueOf(
                        android.graphics.Color.parseColor(_color as String)
                    )
                }
            }
        })
        binding!!.accountIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Nothing opens until iconInput has a value, and the picker starts from the
                // current icon and color.
                val iconColor = viewModel.iconInput.value ?: return
                IconPickerDialog.show(
                    requireContext(),
                    IconType.ACCOUNT,
                    iconColor.first,
                    iconColor.second,
                    object : IconPickerDialog.OnIconSelectedListener {
                        override fun onIconSelected(icon: String, color: String) {
                            // The choice only goes into iconInput; the icon view itself changes
                            // only when iconLive next emits.
                            viewModel.iconInput.value = Pair(icon, color)
                        }
                    })
            }
        })
        // Code 2 fills the balance field, and code 3 below sets its helper text.
        viewModel.amountText.observe(viewLifecycleOwner, FieldValueObserver<String?>(
            2,
            this
        ))
        viewModel.balanceInMainCurrency.observe(viewLifecycleOwner, FieldValueObserver<String?>(
            3,
            this
        ))
        binding!!.run {
            // Registered before the second watcher, so it handles each change before the text is
            // copied into the view model.
            balanceText.addTextChangedListener(AmountTextWatcher(balanceText, true))
            balanceText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    sequence: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    sequence: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    if (editable != null)
                        // Every edit reaches balanceInput, not only the text that is present when
                        // the account is saved.
                        viewModel.balanceInput.value = editable.toString()
                }
            })
            // Code 1, like code 0 on the annual return field, clears focus and hides the keyboard
            // on the Done action.
            balanceText.setOnEditorActionListener(EditorActionListener(
                1,
                this@AccountCreateFragment
            ))

        }
        viewModel.currencyLive.observe(viewLifecycleOwner, object : Observer<Any?> {
            override fun onChanged(o: Any?) {
                val currency = o as Currency
                // For example, a currency with symbol "$" shows "$ " before the amount.
                binding!!.balanceLayout
                    .setPrefixText("${currency.symbol} ")
                binding!!.currencyText
                    .setText(currency.code)
            }
        })
        // The currency field's end icon and its click action depend on the premium flag.
        viewModel.isPremium.observe(viewLifecycleOwner, CurrencyIconObserver<Boolean>(this))
        // Code 0 fills the annual return field but skips null values, which leaves the current
        // text in place.
        viewModel.annualReturnText.observe(viewLifecycleOwner, FieldValueObserver<String?>(
            0,
            this
        ))
        binding!!.annualReturnText.addTextChangedListener(AmountTextWatcher(
            binding!!.annualReturnText, false
        ))
        // Code 1 shows the help dialog for the annual return field.
        binding!!.annualReturnLayout
            .setEndIconOnClickListener(ToolbarClickListener(1, this))
        binding!!.annualReturnText
            .setOnEditorActionListener(EditorActionListener(0, this))
        // Code 0 sets the include-balance switch without animating it.
        viewModel.includeBalanceLive.observe(viewLifecycleOwner, SwitchValueObserver<Boolean>(
            0,
            this
        ))
        viewModel.isArchivedLive.observe(viewLifecycleOwner, object : Observer<Any?> {
            override fun onChanged(o: Any?) {
                val isArchived = o as Boolean
                binding!!.archiveSwitch.run {
                    // jumpDrawablesToCurrentState skips the switch animation, so a restored state
                    // shows at once.
                    this.isChecked = isArchived
                    this.jumpDrawablesToCurrentState()
                    applyArchivedState(this@AccountCreateFragment, isArchived)
                }
                // The change listener is attached after isChecked is set, so on the first emission
                // the programmatic check does not reach it.
                binding!!.archiveSwitch.setOnCheckedChangeListener(ArchiveCheckedChangeListener(this@AccountCreateFragment))
            }
        })
        viewModel.inputError.observe(viewLifecycleOwner, object : Observer<Any?> {
            override fun onChanged(o: Any?) {
                val event = o as AccountCreateError?
                binding!!.apply {
                    // All three errors are cleared first, so only the field named by the latest
                    // event shows one.
                    nameLayout.error = null
                    balanceLayout.error = null
                    annualReturnLayout.error = null
                    when (event) {
                        AccountCreateError.EMPTY_NAME -> nameLayout.error = event.message
                        AccountCreateError.BALANCE_ERROR -> balanceLayout.error = event.message
                        AccountCreateError.ANNUAL_RETURN_ERROR -> annualReturnLayout.error = event.message
                        null -> throw NoWhenBranchMatchedException()
                    }
                }
            }
        })
        // Code 1 pops the back stack once the view model reports a true saved event.
        viewModel.savedEvent.observe(viewLifecycleOwner, SwitchValueObserver<Boolean>(
            1,
            this
        ))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the views be collected while the fragment stays on the back
        // stack.
        binding = null
    }

    /**
     * The save item validates the input and saves, and the delete item asks for confirmation. Any
     * other item returns false so it is handled elsewhere.
     */
    private val toolbarListener = object : Toolbar.OnMenuItemClickListener {

        override fun onMenuItemClick(item: MenuItem?): Boolean {
            when (item?.itemId) {
                R.id.save_item -> {
                    // Text fields are trimmed before any check, so a name of only spaces counts as
                    // blank.
                    val name = binding!!.nameText.text.toString().trim()
                    val balanceText = binding!!.balanceText.text.toString().trim()
                    val annualReturnText = binding!!.annualReturnText.text.toString().trim()
                    val isArchived = binding!!.archiveSwitch.isChecked
                    val includeBalance = binding!!.includeBalanceSwitch.isChecked
                    val currency = viewModel.selectedCurrency.value
                    val exchangeRate = viewModel.exchangeRate.value
                    val iconColor = viewModel.iconInput.value
                    val isDefaultAccount = viewModel.isDefaultAccount.value
                    val position = viewModel.position.value
                    // If any of these view model values is still null, the save does nothing and
                    // the click is still consumed.
                    if (currency != null && iconColor != null && isDefaultAccount != null && position != null) {
                        if (name.isBlank()) {
                            viewModel.inputError.postValue(AccountCreateError.EMPTY_NAME)
                        } else {
                            // A blank balance is saved as zero. Text that BigDecimal cannot parse
                            // shows BALANCE_ERROR and stops the save.
                            val balance = if (balanceText.isBlank()) {
                                BigDecimal.ZERO
                            } else {
                                try {
                                    BigDecimal(balanceText)
                                } catch (e: NumberFormatException) {
                                    FirebaseCrashlytics.getInstance()
                                        .log("AccountCreateViewModel invalid balance: ${viewModel.balanceInput.value}")
                                    viewModel.inputError.postValue(AccountCreateError.BALANCE_ERROR)
                                    return true
                                }
                            }
                            if (annualReturnText.isNotEmpty()) {
                                try {
                                    // The parsed value is also written to viewModel.annualReturn.
                                    // A parse failure shows ANNUAL_RETURN_ERROR and stops the save
                                    // before the Account is built.
                                    viewModel.annualReturn.value = BigDecimal(annualReturnText)
                                } catch (e: NumberFormatException) {
                                    FirebaseCrashlytics.getInstance()
                                        .log("AccountCreateViewModel invalid annual return: $annualReturnText")
                                    viewModel.inputError.postValue(AccountCreateError.ANNUAL_RETURN_ERROR)
                                    return true
                                }
                            }
                            // A zero annual return is stored as no annual return
                            val annualReturn = if (!annualReturnText.isBlank() &&
                                BigDecimal(annualReturnText).compareTo(BigDecimal.ZERO) != 0
                            ) BigDecimal(annualReturnText) else null
                            // At this point annualReturn is null for blank, "0" or "0.00" text,
                            // because compareTo ignores scale. Otherwise it holds the parsed
                            // value, so "5.5" gives 5.5.
                            val account = Account(
                                name,
                                balance,
                                exchangeRate,
                                currency,
                                annualReturn,
                                iconColor.first,
                                iconColor.second,
                                isDefaultAccount,
                                isArchived,
                                includeBalance,
                                position,
                                0
                            )
                            // Launched in viewModelScope, so the save keeps running if the view is
                            // destroyed. Its result comes back through savedEvent.
                            viewModel.viewModelScope.launch {
                                viewModel.saveAccount(account)
                            }
                        }
                    }
                    return true
                }
                R.id.delete_category -> {
                    viewLifecycleOwner.lifecycleScope.launch {
                        // The count is fetched in the view lifecycle scope before the dialog
                        // opens, and a null count shows as 0.
                        confirmDelete(viewModel.getAccountTransactionsCount() ?: 0)
                    }
                    return true
                }
            }
            return false
        }
    }

    /** Deleting asks first, naming how many transactions the account has. */
    private fun confirmDelete(transactionsCount: Int) {
        // The delete runs in the view lifecycle scope, and only after the user confirms.
        AlertDialog.Builder(requireContext())
            .setTitle("Delete account?")
            .setMessage("This account has $transactionsCount transactions.")
            .setPositiveButton(R.string.delete_item_alert_confirm) { _, _ ->
                viewLifecycleOwner.lifecycleScope.launch { viewModel.deleteAccount() }
            }
            .setNegativeButton(R.string.dialog_cancel, DismissListener)
            .show()
    }

    /**
     * These helpers take the fragment explicitly so the separate listener classes can call them.
     * ToolbarClickListener code 0 reaches confirmDiscard this way.
     */
    companion object {
        //region Dialogs
        fun confirmDiscard(fragment: AccountCreateFragment) {
            fragment.run {
                AlertDialog.Builder(requireContext()).run {
                    setMessage("Discard any changes made to this account?")
                    setPositiveButton("discard", DialogButtonAdapter(DiscardDialogButtons(fragment)))
                    setNegativeButton(R.string.dialog_cancel, DismissListener)
                    // getButton only returns the button after show(), so the red text color is
                    // applied to the dialog once it is shown.
                    show().also {
                        it.getButton(AlertDialog.BUTTON_POSITIVE)
                            .setTextColor(ContextCompat.getColor(requireContext(), R.color.red))
                    }
                }
            }
        }
        //endregion

        fun applyArchivedState(fragment: AccountCreateFragment, archived: Boolean) {
            fragment.run {
                // Archiving locks the name, balance and annual return fields and the
                // include-balance switch. The archive switch stays enabled so the account can be
                // unarchived.
                binding!!.nameLayout.isEnabled = !archived
                binding!!.balanceLayout.isEnabled = !archived
                binding!!.annualReturnLayout.isEnabled = !archived
                binding!!.includeBalanceSwitch.isEnabled = !archived
                if (archived) {
                    binding!!.root.background = ContextCompat.getDrawable(requireContext(), R.drawable.archived_pattern_repeating)
                    binding!!.currencyText.setTextColor(ContextCompat.getColor(requireContext(), R.color.grey))
                } else {
                    // Unarchiving clears the background completely and does not restore an earlier
                    // one.
                    binding!!.root.background = null
                    binding!!.currencyText.setTextColor(ContextCompat.getColor(requireContext(), R.color.on_background_text))
                }
            }
        }
    }
}
