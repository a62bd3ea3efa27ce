/*
 * Builds the screen for creating or editing a budget: it reads the form's views into a binding,
 * mirrors the view model's LiveData into those views, and sends picker and dialog choices to
 * listener classes bound to this fragment. On save, the toolbar menu handler checks the typed name
 * and amount, reads the remaining choices from the view model, and works out when the budget ends
 * from its period and start date. If the dates are in order, it starts the store call in the view
 * model's scope. The binding exists only between onCreateView and onDestroyView, and each observer
 * and listener reaches the views through it.
 */
package pw.mivorio.myincome.insights.budgets.budgetcreate

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController

import pw.mivorio.myincome.BaseFragment
import pw.mivorio.myincome.util.AmountTextWatcher
import pw.mivorio.myincome.util.icon.IconPickerDialog
import pw.mivorio.myincome.util.icon.IconType
import app.main.core.ui.picker.ItemPickerDialog
import app.main.core.ui.picker.PickerType
import core.shared.app.feature.budget.create.BudgetCreateFragmentArgs
import pw.mivorio.myincome.databinding.FragmentBudgetCreateBinding
import pw.mivorio.myincome.util.hideKeyboard
import pw.mivorio.myincome.util.observeOnce

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlin.NoWhenBranchMatchedException

import kotlinx.coroutines.launch

import pw.mivorio.myincome.R
import pw.mivorio.myincome.data.model.Currency

import timber.log.Timber

/**
 * Hosts the budget form. The companion and the nested observers take the fragment as an argument
 * and act on its binding and view model from outside.
 */
class BudgetCreateFragment : BaseFragment(R.layout.fragment_budget_create) {

    /**
     * Nullable and public so the nested observers and listener classes can reach the views. It is
     * null before onCreateView and after onDestroyView, so the many binding!! reads assume the
     * view is alive.
     */
    var binding: FragmentBudgetCreateBinding? = null
    /**
     * Scoped to this fragment, so the form's state survives the view being rebuilt. Reads and
     * writes such as mutableError go through this instance.
     */
    val viewModel by viewModels<BudgetCreateViewModel>()
    /**
     * Its budgetId tells the two modes apart: -1 means a new budget, and any other value means an
     * existing budget is being edited.
     */
    private val navArgs by navArgs<BudgetCreateFragmentArgs>()

    /**
     * Inflates the layout and fills the binding by hand. Each required child is looked up by id,
     * and a missing one fails at once with an exception that names the resource.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_budget_create, container, false)

        val budgetAccountsPicker = view.findViewById<LinearLayout>(R.id.budget_accounts_picker)
            ?: throw missingView(view, R.id.budget_accounts_picker)
        val budgetAccountsValue = view.findViewById<TextView>(R.id.budget_accounts_value)
            ?: throw missingView(view, R.id.budget_accounts_value)
        val budgetAmountLayout = view.findViewById<TextInputLayout>(R.id.budget_amount_layout)
            ?: throw missingView(view, R.id.budget_amount_layout)
        val budgetAmountValue = view.findViewById<TextInputEditText>(R.id.budget_amount_value)
            ?: throw missingView(view, R.id.budget_amount_value)
        val budgetCarryOverSwitch = view.findViewById<SwitchMaterial>(R.id.budget_carry_over_switch)
            ?: throw missingView(view, R.id.budget_carry_over_switch)
        val budgetEndDateLayout = view.findViewById<LinearLayout>(R.id.budget_end_date_layout)
            ?: throw missingView(view, R.id.budget_end_date_layout)
        val budgetEndDateValue = view.findViewById<TextView>(R.id.budget_end_date_value)
            ?: throw missingView(view, R.id.budget_end_date_value)
        val budgetIcon = view.findViewById<AppCompatImageView>(R.id.budget_icon)
            ?: throw missingView(view, R.id.budget_icon)
        val budgetNameLayout = view.findViewById<TextInputLayout>(R.id.budget_name_layout)
            ?: throw missingView(view, R.id.budget_name_layout)
        val budgetNameValue = view.findViewById<TextInputEditText>(R.id.budget_name_value)
            ?: throw missingView(view, R.id.budget_name_value)
        val budgetPeriodLayout = view.findViewById<LinearLayout>(R.id.budget_period_layout)
            ?: throw missingView(view, R.id.budget_period_layout)
        val budgetPeriodValue = view.findViewById<TextView>(R.id.budget_period_value)
            ?: throw missingView(view, R.id.budget_period_value)
        val budgetStartDateLayout = view.findViewById<LinearLayout>(R.id.budget_start_date_layout)
            ?: throw missingView(view, R.id.budget_start_date_layout)
        val budgetStartDateValue = view.findViewById<TextView>(R.id.budget_start_date_value)
            ?: throw missingView(view, R.id.budget_start_date_value)
        val budgetTypeLabel = view.findViewById<TextView>(R.id.budget_type_label)
            ?: throw missingView(view, R.id.budget_type_label)
        val budgetTypePicker = view.findViewById<LinearLayout>(R.id.budget_type_picker)
            ?: throw missingView(view, R.id.budget_type_picker)
        val budgetTypeValuesCount = view.findViewById<TextView>(R.id.budget_type_values_count)
            ?: throw missingView(view, R.id.budget_type_values_count)
        val budgetTypeValuesPicker = view.findViewById<LinearLayout>(R.id.budget_type_values_picker)
            ?: throw missingView(view, R.id.budget_type_values_picker)
        val dividerFirst = view.findViewById<View>(R.id.divider_first)
            ?: throw missingView(view, R.id.divider_first)
        val dividerSecond = view.findViewById<View>(R.id.divider_second)
            ?: throw missingView(view, R.id.divider_second)
        val toolbar = view.findViewById<MaterialToolbar>(R.id.toolbar)
            ?: throw missingView(view, R.id.toolbar)

        // The layout root must be a LinearLayout, or this cast throws before the binding is built.
        val root = view as LinearLayout
        // The arguments are passed by position, so their order must match the binding
        // constructor's parameters.
        binding = FragmentBudgetCreateBinding(
            root,
            budgetAccountsPicker, budgetAccountsValue, budgetAmountLayout, budgetAmountValue,
            budgetCarryOverSwitch, budgetEndDateLayout, budgetEndDateValue, budgetIcon,
            budgetNameLayout, budgetNameValue, budgetPeriodLayout, budgetPeriodValue,
            budgetStartDateLayout, budgetStartDateValue, budgetTypeLabel,
            budgetTypePicker, budgetTypeValuesCount, budgetTypeValuesPicker,
            dividerFirst, dividerSecond, toolbar
        )
        return root
    }

    /**
     * Turns the numeric id into its resource name, such as package:id/toolbar, so the crash
     * message says which view is missing.
     */
    private fun missingView(view: View, id: Int) =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not keep a destroyed view tree alive. Any
        // binding!! reached after this point throws.
        binding = null
    }

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //Create activity callback to handle back pressed, show discard dialog
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // The callback is tied to viewLifecycleOwner, so it is removed along with the view.
            // The system back action and the toolbar's up arrow both open the same discard dialog.
            showDiscardDialog(this@BudgetCreateFragment)
        }

        //Setup toolbar
        binding!!.toolbar.also {
            // setupWithNavController installs its own navigation click handler. The listener on
            // the next line must come after it so that it replaces that handler.
            it.setupWithNavController(findNavController())
            it.setNavigationOnClickListener { showDiscardDialog(this@BudgetCreateFragment) }
            it.inflateMenu(R.menu.add_edit_fragment_actionbar_menu)
            it.setOnMenuItemClickListener(menuItemClickListener)
        }

        // With -1 the screen is in create mode, so the delete action is hidden because there is
        // nothing stored to delete yet.
        if (navArgs.budgetId != -1) {
            binding!!.toolbar.setTitle("Edit budget")
        } else {
            binding!!.toolbar.setTitle("Create budget")
            binding!!.toolbar.menu.findItem(R.id.delete_category).isVisible = false
        }

        //Set up UI with live data values
        binding!!.budgetAmountValue.addTextChangedListener(AmountTextWatcher(binding!!.budgetAmountValue, true))
        // Index 0 makes TextObserver write into the name field. The summary observer below uses
        // index 1.
        viewModel.name.observe(viewLifecycleOwner, TextObserver(0, this))
        viewModel.amount.observe(viewLifecycleOwner, object : Observer<BigDecimal> {
            override fun onChanged(t: BigDecimal) {
                // Each new amount value rewrites the field as plain digits. For example, 1E+3
                // shows as 1000, without exponent notation.
                binding!!.budgetAmountValue.setText(t.toPlainString())
            }
        })
        binding!!.budgetAmountValue.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // Only the Done key is consumed: it clears focus and closes the keyboard. Any
                // other action returns false, so default handling still runs.
                if(actionId == EditorInfo.IME_ACTION_DONE) {
                    v.clearFocus()
                    hideKeyboard()
                    return true
                }
                return false
            }
        })
        viewModel.currency.observe(viewLifecycleOwner, object : Observer<Currency> {
            override fun onChanged(t: Currency) {
                // The symbol plus a trailing space becomes the field prefix. For a symbol $, the
                // field reads "$ " before the typed digits.
                binding!!.budgetAmountLayout.setPrefixText("${t.symbol} ")
            }
        })
        viewModel.iconAndColor.observe(viewLifecycleOwner, object : Observer<Pair<String, String>> {
            override fun onChanged(t: Pair<String, String>) {
                val iconString = t.first
                // Icon names are resolved to drawable ids by field name
                val iconId = try {
                    R.drawable::class.java.getField(iconString).getInt(null)
                } catch (e: Exception) {
                    Timber.e("$e Failure to get account icon drawable id.")
                    // If the icon name matches no drawable field, or the reflection fails in any
                    // other way, the error is logged and a default account icon is shown.
                    R.drawable.ic_account_1
                }
                binding!!.budgetIcon.setImageResource(iconId)
                // The second value of the pair is parsed as a color string and used as the icon's
                // background tint.
                binding!!.budgetIcon.setSupportBackgroundTintList(ColorStateList.valueOf(Color.parseColor(t.second)))
            }
        })
        // Index 1 shows the summary text in the accounts row, and only when it is non-null.
        viewModel.summary.observe(viewLifecycleOwner, TextObserver(1, this))
        viewModel.categoriesType.observe(viewLifecycleOwner, object : Observer<BudgetCategoriesType> {
            override fun onChanged(t: BudgetCategoriesType) {
                binding!!.budgetTypeLabel.setText(t.label)
                binding!!.budgetTypePicker.setOnClickListener(BudgetTypeClickListener(this@BudgetCreateFragment, t))
                // The type is dispatched by ordinal. Ordinal 0 hides the values row. Ordinals 1
                // and 2 show it, with picker index 0 or 1 matching the category or subcategory
                // lists that the save handler reads. Reordering the enum changes this mapping.
                when(t.ordinal) {
                    0 -> {
                        binding!!.budgetTypeValuesPicker.visibility = View.GONE
                    }
                    1 -> {
                        binding!!.budgetTypeValuesPicker.visibility = View.VISIBLE
                        binding!!.budgetTypeValuesPicker.setOnClickListener(ValuesPickerListener(0, this@BudgetCreateFragment))
                    }
                    2 -> {
                        binding!!.budgetTypeValuesPicker.visibility = View.VISIBLE
                        binding!!.budgetTypeValuesPicker.setOnClickListener(ValuesPickerListener(1, this@BudgetCreateFragment))
                    }
                }
            }
        })
        // Shows how many items are chosen in the values row as a plain number.
        viewModel.selectionCount.observe(viewLifecycleOwner, object : Observer<Int> {
            override fun onChanged(t: Int) {
                binding!!.budgetTypeValuesCount.text = t.toString()
            }
        })
        viewModel.period.observe(viewLifecycleOwner, object : Observer<BudgetPeriod> {
            override fun onChanged(t: BudgetPeriod) {
                binding!!.budgetPeriodValue.setText(t.label)
                binding!!.budgetPeriodLayout.setOnClickListener(BudgetPeriodClickListener(this@BudgetCreateFragment, t))
                // The end-date row is shown only for ONE_TIME. For other periods the end is
                // computed from the start date when saving.
                if(t == BudgetPeriod.ONE_TIME) {
                    binding!!.budgetEndDateLayout.visibility = View.VISIBLE
                } else binding!!.budgetEndDateLayout.visibility = View.GONE
            }
        })
        // StartDateObserver also re-attaches the start and end date click listeners each time the
        // start date changes.
        viewModel.startDate.observe(viewLifecycleOwner, StartDateObserver(this))
        viewModel.endDate.observe(viewLifecycleOwner, object : Observer<Date> {
            override fun onChanged(t: Date) {
                // Formats with Locale.US as full weekday, full month name, two-digit day and
                // four-digit year, so the text stays in English whatever the device locale.
                binding!!.budgetEndDateValue.text = SimpleDateFormat("EEEE, MMMM dd, yyyy", Locale.US).format(t)
            }
        })
        // Read only once. The switch is set before its listener is attached, so loading the stored
        // value does not fire CarryOverListener back into the view model.
        // jumpDrawablesToCurrentState skips the toggle animation for that first set.
        viewModel.carryOver.observeOnce(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(t: Boolean) {
                binding!!.budgetCarryOverSwitch.isChecked = t
                binding!!.budgetCarryOverSwitch.jumpDrawablesToCurrentState()
                binding!!.budgetCarryOverSwitch.setOnCheckedChangeListener(CarryOverListener(this@BudgetCreateFragment))
            }
        })
        viewModel.error.observe(viewLifecycleOwner, object : Observer<BudgetCreateError?> {
            override fun onChanged(t: BudgetCreateError?) {
                // Both field errors are cleared first, so only the latest error is shown. Errors
                // not tied to a field are shown as a toast instead.
                binding!!.budgetNameLayout.error = null
                binding!!.budgetAmountLayout.error = null
                when(t) {
                    BudgetCreateError.EMPTY_NAME -> {
                        binding!!.budgetNameLayout.error = t.message
                    }
                    BudgetCreateError.AMOUNT_ERROR -> {
                        binding!!.budgetAmountLayout.error = t.message
                    }
                    else -> Toast.makeText(requireContext(), t!!.message, Toast.LENGTH_SHORT).show()
                }
            }
        })
        // Once the view model reports a save or delete as done, the screen pops back to the
        // previous destination.
        viewModel.saved.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(t: Boolean) {
                if(t) findNavController().navigateUp()
            }
        })

        binding!!.budgetIcon.setOnClickListener {
            // Takes the current icon and color once, at click time, so the picker opens on the
            // present choice without leaving an observer behind.
            viewModel.iconAndColor.observeOnce(viewLifecycleOwner, object : Observer<Pair<String, String>> {
                override fun onChanged(t: Pair<String, String>) {
                    IconPickerDialog.show(requireContext(), IconType.BUDGET, t.first, t.second, IconPickedListener(this@BudgetCreateFragment))
                }
            })
        }
        binding!!.budgetAccountsPicker.setOnClickListener {
            viewModel.accountType.observeOnce(viewLifecycleOwner, object : Observer<BudgetAccountsType> {
                override fun onChanged(t: BudgetAccountsType) {
                    val fragment = this@BudgetCreateFragment
                    // Every value of the accounts enum is offered, with the current one passed as
                    // the preselected item.
                    val list = BudgetAccountsType.values().toList()
                    ItemPickerDialog(PickerType.ENUM, list, t, AccountsPickedListener(fragment)).show(fragment.childFragmentManager, null)
                }
            })
        }
    }

    /**
     * Handles the save and delete actions. Save validates in a fixed order and stops at the first
     * problem: name, amount, accounts, categories, then dates. A field error is set through
     * mutableError, and true is still returned, so the menu event always counts as handled.
     */
    private val menuItemClickListener = Toolbar.OnMenuItemClickListener { item ->
        when(item?.itemId) {
            R.id.save_item -> {
                val model = viewModel
                val name = binding!!.budgetNameValue.text.toString()
                val amount = binding!!.budgetAmountValue.text.toString()
                // A name made only of whitespace is blank too. For example, "  " is rejected as
                // EMPTY_NAME.
                if (name.isBlank()) {
                    model.mutableError.value = BudgetCreateError.EMPTY_NAME
                    return@OnMenuItemClickListener true
                }
                val decimal = try {
                    BigDecimal(amount)
                } catch (e: Exception) {
                    // An empty amount also fails to parse as a BigDecimal, but only non-blank text
                    // that fails is logged. For example, "12.3.4" is logged, while "" only shows
                    // AMOUNT_ERROR.
                    if (!amount.isBlank()) {
                        FirebaseCrashlytics.getInstance().log("Incorrect budget amount: $amount")
                    }
                    model.mutableError.value = BudgetCreateError.AMOUNT_ERROR
                    return@OnMenuItemClickListener true
                }
                // If the view model has no value yet, save stops here with no error shown. The
                // same holds for the other ?: returns below.
                val iconAndColor = model.iconAndColor.value ?: return@OnMenuItemClickListener true
                val accountsType = model.accountType.value ?: return@OnMenuItemClickListener true
                // Ordinal 0 of the accounts type sends an empty list. Ordinal 1 requires at least
                // one selected account.
                val accounts: List<*> = when (accountsType.ordinal) {
                    0 -> emptyList<Any>()
                    1 -> {
                        val selectedAccounts = model.accounts.value
                        if (selectedAccounts.isNullOrEmpty()) {
                            model.mutableError.value = BudgetCreateError.EMPTY_ACCOUNTS
                            return@OnMenuItemClickListener true
                        }
                        selectedAccounts
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                val categoriesType = model.categoriesType.value ?: return@OnMenuItemClickListener true
                // The categories type picks the id source: nothing for ordinal 0, the category ids
                // for 1, the subcategory ids for 2. An empty selection for 1 or 2 sets the
                // matching error.
                val categoryIds: List<Int> = when (categoriesType.ordinal) {
                    0 -> emptyList()
                    1 -> {
                        val categories = model.categories.value
                        if (categories.isNullOrEmpty()) {
                            model.mutableError.value = BudgetCreateError.EMPTY_CATEGORIES
                            return@OnMenuItemClickListener true
                        }
                        categories.map { it.id }
                    }
                    2 -> {
                        val subcategories = model.subcategories.value
                        if (subcategories.isNullOrEmpty()) {
                            model.mutableError.value = BudgetCreateError.EMPTY_SUBCATEGORIES
                            return@OnMenuItemClickListener true
                        }
                        subcategories.map { it.id }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                // The start date itself is saved as given. Only the computed end is moved to the
                // end of its day.
                val period = model.period.value ?: return@OnMenuItemClickListener true
                val startDate = model.startDate.value ?: return@OnMenuItemClickListener true
                // The end of the budget is the last moment of its final day
                val endTime: Date = when (period.ordinal) {
                    // This period takes the user's end date and ends at its last moment. It is the
                    // only branch that can produce an end before the start.
                    0 -> {
                        val endDate = model.endDate.value ?: return@OnMenuItemClickListener true
                        val cal = Calendar.getInstance().apply { time = endDate }
                        setEndOfDay(cal)
                        cal.time
                    }
                    // The budget ends on the same day it starts. A start on the 3rd ends on the
                    // 3rd at 23:59:59.999.
                    1 -> {
                        val cal = Calendar.getInstance().apply { time = startDate }
                        setEndOfDay(cal)
                        cal.time
                    }
                    // Seven days in total: a start on the 3rd ends at the end of the 9th.
                    2 -> {
                        val cal = Calendar.getInstance().apply { time = startDate }
                        setEndOfDay(cal)
                        cal.add(Calendar.DAY_OF_YEAR, 6)
                        cal.time
                    }
                    // Fourteen days in total: a start on the 3rd ends at the end of the 16th.
                    3 -> {
                        val cal = Calendar.getInstance().apply { time = startDate }
                        setEndOfDay(cal)
                        cal.add(Calendar.DAY_OF_YEAR, 13)
                        cal.time
                    }
                    // One month minus a day. A start on the 15th ends at the end of the 14th of
                    // the next month. Calendar clamps the month step, so a start on January 31st
                    // moves to the last day of February and then back one day.
                    4 -> {
                        val cal = Calendar.getInstance().apply { time = startDate }
                        setEndOfDay(cal)
                        cal.add(Calendar.MONTH, 1)
                        cal.add(Calendar.DAY_OF_YEAR, -1)
                        cal.time
                    }
                    // One year minus a day, so a start on the 1st of a month ends at the end of
                    // the last day of that month in the following year.
                    5 -> {
                        val cal = Calendar.getInstance().apply { time = startDate }
                        setEndOfDay(cal)
                        cal.add(Calendar.YEAR, 1)
                        cal.add(Calendar.DAY_OF_YEAR, -1)
                        cal.time
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                // Only the user-chosen end date can come before the start. The computed periods
                // always end on or after the start day.
                if (startDate.after(endTime)) {
                    model.mutableError.value = BudgetCreateError.INVALID_DATES
                } else {
                    val currency = model.currency.value ?: return@OnMenuItemClickListener true
                    val carryOver = model.carryOver.value ?: return@OnMenuItemClickListener true
                    // Runs in the view model's scope, so the store call is tied to the view
                    // model's lifetime rather than to this click.
                    model.viewModelScope.launch {
                        persistBudget(
                            model, name, decimal, currency, iconAndColor, accountsType, accounts,
                            categoriesType, categoryIds, period, startDate, endTime, carryOver
                        )
                    }
                }
            }
            // Asks for confirmation before deleting. Only the create mode hides this item, so it
            // appears only when editing.
            R.id.delete_category -> {
                val context = requireContext()
                val builder = AlertDialog.Builder(context)
                builder.setTitle("Delete budget?")
                builder.setMessage("This will permanently delete this budget")
                builder.setPositiveButton(R.string.delete_item_alert_confirm, DeleteBudgetButtons(this))
                builder.setNegativeButton(R.string.dialog_cancel) { dialog, _ -> dialog.dismiss() }
                // builder.show() returns the dialog already on screen, so its positive button
                // exists and can be colored red.
                builder.show().getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.red))
            }
            else -> return@OnMenuItemClickListener false
        }
        // Reached by save, including after an INVALID_DATES error, and by delete. Only unknown
        // items return false, which leaves them to other handlers.
        return@OnMenuItemClickListener true
    }

    /**
     * Holds the dialogs and launch helpers shared by the fragment and its listener classes. Each
     * one takes the fragment as an argument.
     */
    companion object {

        /**
         * Runs saveBudget in the fragment's lifecycleScope, so the work is cancelled when the
         * fragment is destroyed.
         */
        fun launchSaveBudget(fragment: BudgetCreateFragment) =
            fragment.lifecycleScope.launch { saveBudget(fragment) }

        /**
         * Shared by the back callback and the toolbar's up arrow. Confirming goes to
         * DiscardBudgetButtons, and cancelling only closes the dialog.
         */
        private fun showDiscardDialog(fragment: BudgetCreateFragment) {
            val context = fragment.requireContext()
            val builder = AlertDialog.Builder(context)
            builder.setTitle(null)
            builder.setMessage("Discard any changes made to this budget?")
            builder.setPositiveButton("discard", DiscardBudgetButtons(fragment))
            builder.setNegativeButton(R.string.dialog_cancel) { dialog, _ -> dialog.dismiss() }
            // The dialog is created and shown before the button is colored, because AlertDialog
            // has no buttons to return until it has been shown.
            val alertDialog = builder.create()
            alertDialog.show()
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.red))
        }

        /**
         * Runs deleteBudget in the fragment's lifecycleScope, like the save helper above.
         */
        fun launchDeleteBudget(fragment: BudgetCreateFragment) =
            fragment.lifecycleScope.launch { deleteBudget(fragment) }

        /**
         * Moves the time to the last millisecond of the same day by setting each field to its
         * highest allowed value: 23:59:59.999 under the Gregorian calendar. The date part is
         * unchanged.
         */
        private fun setEndOfDay(cal: Calendar) {
            cal.set(Calendar.HOUR_OF_DAY, cal.getActualMaximum(Calendar.HOUR_OF_DAY))
            cal.set(Calendar.MINUTE, cal.getActualMaximum(Calendar.MINUTE))
            cal.set(Calendar.SECOND, cal.getActualMaximum(Calendar.SECOND))
            cal.set(Calendar.MILLISECOND, cal.getActualMaximum(Calendar.MILLISECOND))
        }
    }

    /**
     * Shows the chosen start date and re-creates both date row listeners, so the start picker
     * always opens on the current value.
     */
    class StartDateObserver(private val fragment: BudgetCreateFragment) : Observer<Date> {
        override fun onChanged(t: Date) {
            fragment.binding!!.budgetStartDateValue.text = SimpleDateFormat("EEEE, MMMM dd, yyyy", Locale.US).format(t)
            // The end-date row gets its listener only after the first start date arrives, so until
            // then tapping it does nothing.
            fragment.binding!!.budgetStartDateLayout.setOnClickListener(StartDateClickListener(fragment, t))
            fragment.binding!!.budgetEndDateLayout.setOnClickListener(EndDateClickListener(fragment))
        }
    }

    /**
     * One observer class serves two text targets, chosen by index. Any index other than 0 or 1
     * throws when a value arrives.
     */
    class TextObserver(private val index: Int, private val owner: BudgetCreateFragment) : Observer<String?> {
        override fun onChanged(t: String?) {
            when(index) {
                0 -> owner.binding!!.budgetNameValue.setText(t)
                // A null summary leaves the accounts row text as it was, while a null name is
                // passed straight to setText.
                1 -> t?.let { owner.binding!!.budgetAccountsValue.text = t }
                else -> throw NullPointerException()
            }
        }
    }
}
