/*
 * Lists budgets from viewModel.budgets in a RecyclerView, switching between the create button and
 * an empty-state group as the list fills or empties. Tapping an item opens a bottom sheet with
 * that budget's details. The binding is built by hand in onCreateView and holds only until
 * onDestroyView, so onViewCreated and PremiumObserver, which reads binding, depend on that window.
 * PremiumObserver sets the create handlers once hasPremium emits, and those handlers call back
 * into createBudget or showUpgradePrompt.
 */
package pw.mivorio.myincome.insights.budgets

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat.getColor
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import pw.mivorio.myincome.BaseFragment
import app.shared.main.budgets.BudgetRequest
import pw.mivorio.myincome.databinding.BudgetsBinding
import pw.mivorio.myincome.util.filter.FilterState
import app.shared.main.util.money.Money
import app.common.core.dialogs.PremiumFeatureDialog
import app.common.core.premium.features.PremiumFeatures
import pw.mivorio.myincome.utils.date.DateHelper

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

import java.math.BigDecimal

import kotlin.NoWhenBranchMatchedException

import pw.mivorio.myincome.R

import timber.log.Timber

class BudgetsFragment : BaseFragment(R.layout.fragment_budgets) {

  private var _binding: BudgetsBinding? = null
  /**
   * Throws NullPointerException through !! if read before onCreateView or after onDestroyView,
   * including from observers that outlive the view.
   */
  internal val binding get() = _binding!!
  /**
   * The supplier chain hands back this fragment as the ViewModelStoreOwner, so the view model is
   * scoped to this fragment's own store rather than the activity's.
   */
  val viewModel by createViewModelLazy(
    BudgetsViewModel::class,
    ViewModelStoreSupplier(FragmentSupplier(this))
  )

  /**
   * Holds the open details sheet; while it is non-null, new item clicks are ignored.
   */
  internal var budgetDialog: BottomSheetDialog? = null
  private lateinit var budgetAdapter: BudgetAdapter

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val view = inflater.inflate(R.layout.fragment_budgets, container, false)

    // Any missing id aborts inflation with an exception that names the resource, instead of
    // failing later on a null view.
    fun missing(id: Int): Nothing =
      throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

    val fabCreateBudget = view.findViewById<ExtendedFloatingActionButton>(R.id.fab_create_budget)
      ?: missing(R.id.fab_create_budget)
    val noBudgetFab = view.findViewById<MaterialButton>(R.id.no_budget_fab)
      ?: missing(R.id.no_budget_fab)
    val noBudgetIcon = view.findViewById<ImageView>(R.id.no_budget_icon)
      ?: missing(R.id.no_budget_icon)
    val noBudgetText = view.findViewById<TextView>(R.id.no_budget_text)
      ?: missing(R.id.no_budget_text)
    val noBudgetViewGroup = view.findViewById<Group>(R.id.no_budget_view_group)
      ?: missing(R.id.no_budget_view_group)
    val recyclerViewBudgets = view.findViewById<RecyclerView>(R.id.recycler_view_budgets)
      ?: missing(R.id.recycler_view_budgets)

    // Assumes the layout root is a ConstraintLayout; any other root throws ClassCastException
    // here.
    val root = view as ConstraintLayout
    _binding = BudgetsBinding(
      root, fabCreateBudget, noBudgetFab, noBudgetIcon, noBudgetText, noBudgetViewGroup, recyclerViewBudgets
    )
    return root
  }

  override fun onDestroyView() {
    // The sheet is dismissed and dropped before the view goes, so it does not outlive the binding
    // it was opened from.
    budgetDialog?.dismiss()
    budgetDialog = null
    super.onDestroyView()
    _binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    budgetAdapter = BudgetAdapter(object : BudgetAdapter.OnBudgetClickListener {
      override fun onBudgetClick(budgetListItem: BudgetListItem) {

        //Handle Double-Click on list items.
        if (budgetDialog != null)
          return

        budgetDialog = BottomSheetDialog(requireContext())
          .apply {
            // Opens fully expanded, and with isHideable false it cannot be dragged down into the
            // hidden state.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isHideable = false
          }
          .apply {
            setOnDismissListener(BudgetDismissListener(this@BudgetsFragment))
          }

        val dialogView = LayoutInflater.from(requireContext())
          .inflate(R.layout.dialog_budget_details, null, false)

        fun missing(id: Int): Nothing =
          throw NullPointerException("Missing required view with ID: ".plus(dialogView.resources.getResourceName(id)))

        val budgetAmountLabel = dialogView.findViewById<TextView>(R.id.budget_amount_label)
          ?: missing(R.id.budget_amount_label)
        val budgetAmountLeft = dialogView.findViewById<TextView>(R.id.budget_amount_left)
          ?: missing(R.id.budget_amount_left)
        val budgetDateRange = dialogView.findViewById<TextView>(R.id.budget_date_range)
          ?: missing(R.id.budget_date_range)
        val budgetHistoryRecyclerView = dialogView.findViewById<RecyclerView>(R.id.budget_history_recycler_view)
          ?: missing(R.id.budget_history_recycler_view)
        val budgetIcon = dialogView.findViewById<AppCompatImageView>(R.id.budget_icon)
          ?: missing(R.id.budget_icon)
        val budgetName = dialogView.findViewById<TextView>(R.id.budget_name)
          ?: missing(R.id.budget_name)
        val budgetProgressBar = dialogView.findViewById<ProgressBar>(R.id.budget_progress_bar)
          ?: missing(R.id.budget_progress_bar)
        val budgetProgressPercent = dialogView.findViewById<TextView>(R.id.budget_progress_percent)
          ?: missing(R.id.budget_progress_percent)
        // This view and the two history views below are looked up only to confirm they exist;
        // their results are not kept.
        dialogView.findViewById<View>(R.id.divider)
          ?: missing(R.id.divider)
        val editBudgetButton = dialogView.findViewById<ImageView>(R.id.edit_budget_button)
          ?: missing(R.id.edit_budget_button)
        dialogView.findViewById<ImageView>(R.id.no_budget_history_icon)
          ?: missing(R.id.no_budget_history_icon)
        dialogView.findViewById<TextView>(R.id.no_budget_history_text)
          ?: missing(R.id.no_budget_history_text)
        val noBudgetHistoryViewGroup = dialogView.findViewById<Group>(R.id.no_budget_history_view_group)
          ?: missing(R.id.no_budget_history_view_group)
        val root = dialogView as ConstraintLayout

        // --- Details Start ---
        if (budgetListItem.transactions.isEmpty()) {
          // With no transactions the history list takes no height, and the empty-history group is
          // shown further down instead.
          budgetHistoryRecyclerView.layoutParams.height = 0
        } else {
          budgetHistoryRecyclerView.layoutParams = budgetHistoryRecyclerView.layoutParams.apply {
            val cParams = this as ConstraintLayout.LayoutParams
            // Caps the history list at half the screen height, so a 2000px tall display allows at
            // most 1000px before the list scrolls.
            cParams.matchConstraintMaxHeight = (resources.displayMetrics.heightPixels * 0.5).toInt()
          }
        }

        budgetIcon.apply {
          setImageResource(
            try {
              // icon must match the name of a drawable; any failure is
              // logged and falls back to ic_account_1.
              R.drawable::class.java.getField(budgetListItem.budget.icon).getInt(null)
            } catch (e: Exception) {
              Timber.e("$e Failure to get account icon drawable id.")
              R.drawable.ic_account_1
            }
          )
          // color must be a colour string Color.parseColor accepts; otherwise it throws, and
          // nothing here catches it.
          supportBackgroundTintList = ColorStateList.valueOf(Color.parseColor(budgetListItem.budget.color))
        }

        budgetName.text = budgetListItem.name

        //Show amount left or overspent.
        val amountLeft = budgetListItem.amount - budgetListItem.spent
        if (amountLeft >= BigDecimal.ZERO) {
          budgetAmountLeft.text = Money.format(
            budgetListItem.currency, amountLeft, budgetListItem.pattern
          )
          budgetAmountLabel.text = "left"
        } else {
          // Red is set only here; each sheet inflates fresh views, so the "left" branch keeps the
          // layout's default colour.
          budgetAmountLeft.setTextColor(getColor(requireContext(), R.color.red))
          budgetAmountLabel.setTextColor(getColor(requireContext(), R.color.red))
          budgetAmountLeft.text = Money.format(
            budgetListItem.currency, amountLeft.abs(), budgetListItem.pattern
          )
          budgetAmountLabel.text = "over"
        }

        val progress = BudgetProgress.calculateProgress(budgetListItem.amount, budgetListItem.spent)

        // The animated setProgress overload exists only from API 24, so older devices set the
        // value without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
          budgetProgressBar.setProgress(progress, true)
        else
          budgetProgressBar.progress = progress
        budgetProgressPercent.text = "$progress%"

        //Progress Bar color.
        val colorStateList = BudgetProgress.progressColor(requireContext(), progress)
        budgetProgressBar.apply {
          progressTintList = colorStateList
          progressBackgroundTintList = colorStateList
        }

        val dateRange = budgetListItem.startDate to budgetListItem.endDate
        // Maps by ordinal position: 2 and 3 both become WEEK, 0 and 5 both become CUSTOM_RANGE,
        // and 4 becomes MONTH. Any ordinal above 5 throws, so adding a period value means
        // extending this mapping.
        val period = when (budgetListItem.period.ordinal) {
          0 -> FilterState.Period.CUSTOM_RANGE
          1 -> FilterState.Period.DAY
          2, 3 -> FilterState.Period.WEEK
          4 -> FilterState.Period.MONTH
          5 -> FilterState.Period.CUSTOM_RANGE
          else -> throw NoWhenBranchMatchedException()
        }

        // The start and end dates are passed as a pair, together with the mapped period, for
        // formatting.
        budgetDateRange.text = DateHelper.formatPeriod(FilterState(dateRange, period))

        //Transactions added for this budget.
        if (budgetListItem.transactions.isEmpty()) {
          noBudgetHistoryViewGroup.visibility = View.VISIBLE
        } else {
          BudgetHistoryAdapter().apply {
            // Stable ids are set before the adapter is attached, because RecyclerView rejects the
            // change once observers are registered.
            setHasStableIds(true)
          }.also {
            budgetHistoryRecyclerView.adapter = it
            budgetHistoryRecyclerView.setHasFixedSize(true)
            it.submitList(budgetListItem.transactions)
            it.notifyDataSetChanged()
          }
        }
        // --- Details End ---

        // --- Edit Begin ---
        editBudgetButton.setOnClickListener(
          BudgetEditListener(this@BudgetsFragment, budgetDialog!!, budgetListItem)
        )
        // --- Edit End ---

        budgetDialog!!.apply {
          // The content is set just before show, on the same dialog that budgetDialog holds and
          // that the edit listener received.
          setContentView(root)
        }.show()
      }
    })
      .apply { setHasStableIds(true) }

    // Every item click goes through the listener above; stable ids are set on the adapter before
    // it is attached here.
    binding.recyclerViewBudgets.adapter = budgetAdapter
    binding.recyclerViewBudgets.setHasFixedSize(true)

    viewModel.budgets.observe(viewLifecycleOwner, Observer {
      // An empty list hides the extended create button and shows the empty-state group, and a
      // non-empty list does the reverse. The list is submitted in both cases.
      if (it.isEmpty()) {
        binding.fabCreateBudget.visibility = View.GONE
        binding.noBudgetViewGroup.visibility = View.VISIBLE
      } else {
        binding.fabCreateBudget.visibility = View.VISIBLE
        binding.noBudgetViewGroup.visibility = View.GONE
      }
      budgetAdapter.submitList(it)
    })

    binding.recyclerViewBudgets.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Any downward scroll shrinks the button, but extending needs an upward move of more than
        // 10px. A dy of -5, for example, leaves it as it is.
        if (dy > 0) {
          binding.fabCreateBudget.shrink()
        } else if (dy < -10) {
          binding.fabCreateBudget.extend()
        }
      }
    })

    // Until this emits, the create buttons have no click handlers from this code.
    viewModel.hasPremium.observe(viewLifecycleOwner, PremiumObserver(this))
  }

  internal fun createBudget() {
    // Reached from the click handlers that PremiumObserver installs.
    navigate(BudgetRequest(-1))
  }

  internal fun showUpgradePrompt() {
    // Called by PremiumObserver's handler when canCreateFreeBudget returns false.
    PremiumFeatureDialog.showGalleryPremiumFeatureDialog(requireContext(), PremiumFeatures.UNLIMITED_BUDGETS, UpgradeClickListener(this))
  }
}
