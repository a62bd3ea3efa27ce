/*
 * Shows one account in a bottom-sheet dialog: its name, balances, icon, primary and archived
 * flags, and a balance line chart over a week, month or year period. onCreateDialog inflates the
 * binding and builds the dialog. It then subscribes to the view model's LiveData, sets up the
 * chart, and wires buttons that either call the view model or navigate with the account id from
 * the navigation arguments. The observers and the nested TextObserver and FlagObserver classes all
 * write through the shared binding, which is released in onDestroyView.
 */
package pw.mivorio.myincome.account

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.github.mikephil.charting.components.XAxis
import pw.mivorio.myincome.BaseDialogFragment
import pw.mivorio.myincome.databinding.AccountDetailsBinding
import app.income.core.ui.chart.DateLabelType as AxisDateFormat
import income.app.core.utils.chart.BalanceMarker
import income.app.core.utils.currency.CurrencyAxisFormatter
import app.income.core.ui.chart.DateAxisFormatter
import pw.mivorio.myincome.utils.date.DateHelper.DateUtils
import pw.mivorio.myincome.util.filter.FilterState
import common.core.ui.navigation.AccountDetailsDialogArgs
import common.core.ui.navigation.AccountTransactions
import common.core.ui.navigation.EditAccount
import common.core.ui.navigation.NewTransaction
import kotlinx.coroutines.launch
import pw.mivorio.myincome.R
import timber.log.Timber

class AccountDetailsDialogFragment : BaseDialogFragment() {

  /**
   * Supplies the accountId passed to the edit, new transaction and transactions destinations.
   */
  private val navArgs: AccountDetailsDialogArgs by navArgs()
  private val viewModel: AccountDetailsDialogViewModel by viewModels()

  /**
   * Set in onCreateDialog and nulled in onDestroyView; every access unwraps it with !!.
   */
  private var binding: AccountDetailsBinding? = null
  /**
   * Alias for binding.balanceChart, assigned in the chart setup block below and read by the
   * currency, period and data observers.
   */
  private lateinit var balanceChart: LineChart

  @SuppressLint("RestrictedApi")
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // Inflated without a parent because the dialog has no container yet; the root becomes the
    // sheet's content.
    binding = AccountDetailsBinding.inflate(LayoutInflater.from(requireContext()))

    with(BottomSheetDialog(requireContext(), theme)) {
      setContentView(binding!!.root)

      val behavior: BottomSheetBehavior<FrameLayout> = this.behavior
      behavior.state = BottomSheetBehavior.STATE_EXPANDED

      // With skipCollapsed, dragging the expanded sheet down dismisses it instead of stopping at
      // the peek height.
      this.behavior.also { bottomBehavior ->
        run { bottomBehavior.skipCollapsed = true }
      }

      // Observers use the fragment as lifecycle owner, so they get values only once it is started,
      // after this method has assigned balanceChart.
      with(viewModel) {
        // TextObserver indices map to views: 0 balance change, 1 name, 2 balance, 3 balance in
        // main currency.
        accountName.observe(this@AccountDetailsDialogFragment, TextObserver(1, this@AccountDetailsDialogFragment))
        balanceText.observe(this@AccountDetailsDialogFragment, TextObserver(2, this@AccountDetailsDialogFragment))
        balanceInMainCurrency.observe(this@AccountDetailsDialogFragment, TextObserver(3, this@AccountDetailsDialogFragment))

        // The pair holds a drawable resource name and a color string that must be one
        // Color.parseColor accepts.
        iconAndColor.observe(this@AccountDetailsDialogFragment, Observer {
          // The icon name is resolved to a drawable id by reflection
          binding!!.accountIcon.setImageResource(
            try {
              // Reads the static int field of R.drawable with that name; an unknown name throws
              // and the catch below falls back to ic_account_1.
              R.drawable::class.java.getField(it.first).getInt(null)
            } catch (e: Exception) {
              Timber.e("$e Failure to get account icon drawable id.")
              R.drawable.ic_account_1
            }
          )
          binding!!.accountIcon.supportBackgroundTintList =
              ColorStateList.valueOf(Color.parseColor(it.second))
        })

        // FlagObserver index 0 drives the primary button state, index 1 the archived look.
        isPrimary.observe(this@AccountDetailsDialogFragment, FlagObserver(0, this@AccountDetailsDialogFragment))
        isArchived.observe(this@AccountDetailsDialogFragment, FlagObserver(1, this@AccountDetailsDialogFragment))

        currency.observe(this@AccountDetailsDialogFragment, Observer {
          // Left-axis labels are formatted with the account currency's symbol.
          balanceChart.axisLeft.valueFormatter = CurrencyAxisFormatter(it.symbol)
        })

        displayedPeriod.observe(this@AccountDetailsDialogFragment, Observer {
          binding!!.balancePeriodDate.text = DateUtils.describe(it)

          // Each period checks its chip, picks the x-axis date format and forces an exact, evenly
          // spaced label count: 12 for a year, 7 for a month or week. Any other period leaves
          // chips and axis as they were.
          when (it.period) {
            FilterState.Period.YEAR -> {
              binding!!.yearChip.isChecked = true

              balanceChart.xAxis.valueFormatter =
                DateAxisFormatter(AxisDateFormat.MONTH)

              balanceChart.xAxis.setLabelCount(12, true)
            }

            FilterState.Period.MONTH -> {
              binding!!.monthChip.isChecked = true

              balanceChart.xAxis.valueFormatter =
                DateAxisFormatter(AxisDateFormat.MONTH_DAY)

              balanceChart.xAxis.setLabelCount(7, true)
            }

            FilterState.Period.WEEK -> {
              binding!!.weekChip.isChecked = true

              balanceChart.xAxis.valueFormatter =
                DateAxisFormatter(AxisDateFormat.WEEKDAY)

              balanceChart.xAxis.setLabelCount(7, true)
            }

            else -> {}
          }
        })

        // First flag enables the back button, second the next button.
        canNavigateBackNext.observe(this@AccountDetailsDialogFragment, Observer {
          binding!!.accountBalancePeriodBackButton.isEnabled = it.first
          binding!!.accountBalancePeriodNextButton.isEnabled = it.second
        })

        balanceChange.observe(this@AccountDetailsDialogFragment, TextObserver(0, this@AccountDetailsDialogFragment))

        // A non-empty list must hold at least two sets: index 0 is drawn in accent, index 1 grey
        // and dashed with 20 px dashes and 20 px gaps. An empty list leaves the chart showing its
        // previous data.
        balanceDataSet.observe(this@AccountDetailsDialogFragment, Observer { data ->
          if (data.isNotEmpty()) {
            //Configure datasets
            data[0].color = ContextCompat.getColor(requireContext(), R.color.accent)
            data[1].color = ContextCompat.getColor(requireContext(), R.color.grey)
            data[1].enableDashedLine(20.0f, 20.0f, 0.0f)

            for (dataSet in data) {
              dataSet.lineWidth = 1.8f
              dataSet.highLightColor = ContextCompat.getColor(requireContext(), R.color.primary)
              dataSet.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
              dataSet.setDrawValues(false)
              dataSet.setDrawCircles(false)
            }

            balanceChart.apply {
              // Clears the highlight and hides markers while the data is swapped, so no marker
              // from an old highlight is drawn over the new entries.
              setDrawMarkers(false)
              highlightValue(null, false)
              this.data = LineData(data)
              setDrawMarkers(true)
              isHighlightPerTapEnabled = true
              animateY(400, Easing.EaseInOutExpo)

              // When the main line is flat at zero, the minimum interval between left-axis labels
              // is 2; otherwise it is 0.5.
              if(data[0].yMax == 0f && data[0].yMin == 0f)
                axisLeft.setGranularity(2f)
              else
                axisLeft.setGranularity(0.5f)
            }
          }
        })
      }
      binding!!.balanceChart.apply {
        balanceChart = this

        // An empty no-data text keeps the chart blank until the first data set arrives.
        setNoDataText("")
        description.isEnabled = false
        setScaleEnabled(false)
        setDragEnabled(false)
        legend.isEnabled = false
        marker = BalanceMarker(requireContext(), this)

        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.textColor = ContextCompat.getColor(requireContext(), R.color.on_background_text)
        xAxis.setDrawAxisLine(false)
        xAxis.setDrawGridLines(false)

        axisRight.isEnabled = false

        axisLeft.setDrawAxisLine(false)
        axisLeft.textColor = ContextCompat.getColor(requireContext(), R.color.on_background_text)
        axisLeft.setDrawGridLines(false)
        // Asks for about 4 left-axis labels without forcing the count.
        axisLeft.setLabelCount(4, false)
      }

      binding!!.primaryAccountButton.setOnClickListener {
        with(this@AccountDetailsDialogFragment.viewModel) {
          // togglePrimaryAccount is launched in the view model's scope rather than the fragment's.
          viewModelScope.launch { togglePrimaryAccount() }
        }
      }

      binding!!.editAccountButton.setOnClickListener {
        val accountId = navArgs.accountId
        navigateTo(EditAccount(accountId))
      }

      // The other chips are unchecked here because chip exclusivity is handled by hand; the period
      // observer then checks the selected chip.
      binding!!.weekChip.setOnClickListener {
        binding!!.monthChip.isChecked = false
        binding!!.yearChip.isChecked = false

        viewModel.selectPeriod(FilterState.Period.WEEK)
      }

      binding!!.monthChip.setOnClickListener {
        binding!!.weekChip.isChecked = false
        binding!!.yearChip.isChecked = false

        viewModel.selectPeriod(FilterState.Period.MONTH)
      }

      binding!!.yearChip.setOnClickListener {
        binding!!.weekChip.isChecked = false
        binding!!.monthChip.isChecked = false

        viewModel.selectPeriod(FilterState.Period.YEAR)
      }

      binding!!.accountBalancePeriodNextButton.setOnClickListener {
        with(viewModel) {
          // Steps sharedPeriod forward. The chart range then keeps its end and takes the new
          // period's start, so a period starting at S gives chartRange (S, previous end).
          val period = periodStepper.next(sharedPeriod.value)
          sharedPeriod.value = period
          chartRange.value = Pair(period.range.first, chartRange.value.second)
        }
      }

      binding!!.accountBalancePeriodBackButton.setOnClickListener {
        with(viewModel) {
          // Same as the next button but steps backward.
          val period = periodStepper.previous(sharedPeriod.value)
          sharedPeriod.value = period
          chartRange.value = Pair(period.range.first, chartRange.value.second)
        }
      }

      binding!!.newTransactionButton.setOnClickListener {
        val accountId = navArgs.accountId
        // Only the account id is taken from this dialog; the other arguments are fixed.
        navigateTo(NewTransaction(-1, null, accountId, -1))
      }

      binding!!.transactionsButton.setOnClickListener {
        val accountId = navArgs.accountId
        navigateTo(AccountTransactions(accountId, -1))
      }

      return this
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  // Helpers
  private fun navigateTo(action: NavDirections) {
    // Navigates by raw action id and arguments. NavController throws IllegalArgumentException when
    // the current destination has no such action, for example after a second tap, and that is
    // logged and ignored.
    try {
      val navController = NavHostFragment.findNavController(this)
      navController.navigate(action.actionId, action.arguments, null)
    } catch (ignored: IllegalArgumentException) {
      Timber.d(ignored)
    }
  }

  // Observers
  private class TextObserver(private val index: Int, private val fragment: AccountDetailsDialogFragment) : Observer<String?> {
    /**
     * Index 3 updates only on non-null text, and only then makes the main-currency view visible.
     * Index 0 needs non-empty text: a leading '-' is red, '+' green, and anything else grey.
     * Unknown indices throw.
     */
    override fun onChanged(text: String?) {
      when (index) {
        3 -> text?.let {
          fragment.binding!!.accountBalanceMainCurrency.text = it
          fragment.binding!!.accountBalanceMainCurrency.visibility = View.VISIBLE
        }

        2 -> fragment.binding!!.accountBalance.text = text
        1 -> fragment.binding!!.accountName.text = text
        0 -> fragment.binding!!.periodBalanceChange.run {
          when (text!!.first()) {
            '-' -> setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.red))
            '+' -> setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.green))
            else -> setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.grey))
          }
          this.text = text
        }
        else -> throw NullPointerException()
      }
    }
  }

  private class FlagObserver(private val index: Int, private val fragment: AccountDetailsDialogFragment) : Observer<Boolean?> {
    /**
     * Index 1 acts only on true: it applies the archived pattern and hides the primary and new
     * transaction buttons and the divider, and false does not restore them. Index 0 sets the
     * primary button's selected state.
     */
    override fun onChanged(cond: Boolean?) {
      when (index) {
        1 -> if (cond!!) {
          fragment.binding!!.root.background =
              ContextCompat.getDrawable(fragment.requireContext(), R.drawable.archived_pattern_repeating)
          fragment.binding!!.primaryAccountButton.visibility = View.GONE
          fragment.binding!!.newTransactionButton.visibility = View.GONE
          fragment.binding!!.buttonDivider.visibility = View.GONE
        }
        0 -> fragment.binding!!.primaryAccountButton.isSelected = cond!!
        else -> throw NullPointerException()
      }
    }
  }
}
