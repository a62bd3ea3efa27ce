/*
 * Builds a dashboard screen with a swipeable card pager and tabs, a total-balance figure,
 * back/next period navigation and a line chart of balance over the chosen period. onCreateView
 * inflates and binds the layout, and onDestroyView drops the binding. onViewCreated wires the
 * pager and configures the chart once, then observes the view model's LiveData to refresh texts,
 * button states, axis formatting and chart data. The back and next buttons write the new period
 * into the shared period state and move the start of periodRange to match. Every view access goes
 * through the binding, so it is only valid between onCreateView and onDestroyView.
 */
package pw.mivorio.myincome.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.google.android.material.tabs.TabLayoutMediator
import pw.mivorio.myincome.BaseFragment
import income.app.core.dashboard.CardPageTransformer
import income.app.core.dashboard.CardTabConfigurator
import income.app.core.dashboard.DashboardCardPagerAdapter
import income.app.core.databinding.DashboardBinding
import app.income.core.ui.chart.DateLabelType as AxisDateFormat
import income.app.core.utils.chart.BalanceMarker
import app.income.core.ui.chart.DateAxisFormatter
import income.app.core.utils.currency.CurrencyAxisFormatter
import pw.mivorio.myincome.utils.date.DateHelper
import pw.mivorio.myincome.util.filter.FilterState
import pw.mivorio.myincome.R

class DashboardFragment : BaseFragment(R.layout.fragment_dashboard) {

    private val viewModel: DashboardViewModel by viewModels()

    /**
     * Reads through binding on each access, so it has the same lifetime as the view and must not
     * be used after onDestroyView.
     */
    private val totalBalanceChart: LineChart get() = binding.totalBalanceChart

    //View binding
    private var _binding: DashboardBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView, which is
     * what makes view access outside the view lifecycle fail.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = DashboardBinding.bind(
            inflater.inflate(R.layout.fragment_dashboard,
                container,
                false))

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment instance can outlive its view, for example on the back stack, so the
        // binding is cleared to stop it holding the destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // card tabs
        binding.dasboardCardViewPager.adapter = DashboardCardPagerAdapter(this, this)
        binding.dasboardCardViewPager.setPageTransformer(CardPageTransformer)
        TabLayoutMediator(binding.dashboardCardTabLayout,
            binding.dasboardCardViewPager,
            CardTabConfigurator)
            .attach()

        if (viewModel.hideBalance) {
            binding.toolbar.elevation = 0f
            binding.dashboardCard.elevation = 0f
        }

        // period chart navigation

        viewModel.totalBalanceLive.observe(viewLifecycleOwner) { text ->
            binding.totalBalanceValue.text = text
        }

        binding.totalBalancePeriodBackButton.setOnClickListener {
            // The previous period is derived from the current shared period value, so repeated
            // taps step back one period at a time.
            val newState = viewModel.dateHelper.previousPeriod(viewModel.sharedPeriod.value)

            viewModel.sharedPeriod.value = newState
            // Only the start of the range follows the new period, and the end is carried over from
            // the current range unchanged.
            viewModel.periodRange.value =
                Pair(newState.range.first, viewModel.periodRange.value.second)
        }
        binding.totalBalancePeriodNextButton.setOnClickListener {
            val newState = viewModel.dateHelper.nextPeriod(viewModel.sharedPeriod.value)

            viewModel.sharedPeriod.value = newState
            viewModel.periodRange.value =
                Pair(newState.range.first, viewModel.periodRange.value.second)
        }

        // The chart is set up as a fixed display: no description, no pinch zoom or drag, no
        // legend, and an empty no-data text so nothing is shown before data arrives.
        val description = totalBalanceChart.description
        description.isEnabled = false

        totalBalanceChart.setScaleEnabled(false)
        totalBalanceChart.setDragEnabled(false)

        val legend = totalBalanceChart.legend
        legend.isEnabled = false

        totalBalanceChart.setNoDataText("")


        // The marker is drawn for the highlighted entry when the user taps a point.
        totalBalanceChart.marker = BalanceMarker(requireContext(), totalBalanceChart)

        val xAxis = totalBalanceChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM

        xAxis.textColor =
            ContextCompat.getColor(requireContext(), R.color.on_background_text)
        xAxis.setDrawAxisLine(false)
        xAxis.setDrawGridLines(false)

        // Only the left axis shows values, formatted with the view model's currency symbol.
        totalBalanceChart.axisRight.isEnabled = false

        val yAxis = totalBalanceChart.axisLeft
        yAxis.valueFormatter = CurrencyAxisFormatter(viewModel.currency.symbol)

        yAxis.textColor =
            ContextCompat.getColor(requireContext(), R.color.on_background_text)

        yAxis.setDrawAxisLine(false)
        yAxis.setDrawGridLines(false)
        // Passing false lets the chart treat 3 as a target rather than an exact count of y labels.
        yAxis.setLabelCount(LABEL_COUNT_Y, false)

        viewModel.sharedPeriodLive.observe(viewLifecycleOwner) { filterState ->
            binding.totalBalanceDateNavigationText.text =
                DateHelper.DateUtils.getPeriodString(filterState)

            // The click listener is replaced on every emission so that periodChange always
            // receives the latest filter state.
            binding.totalBalanceDateNavigationTextLayout.setOnClickListener {
                viewModel.periodChange(filterState)
            }

            // Each period type gets its own date label format. Week and month force 7 evenly
            // spaced labels, and year forces 12, one per month. Any other type keeps whatever
            // formatter was set before.
            when (filterState.period) {
                FilterState.Type.WEEK -> {
                    totalBalanceChart.xAxis.valueFormatter =
                        DateAxisFormatter(AxisDateFormat.WEEKDAY)

                    totalBalanceChart.xAxis.setLabelCount(LABEL_COUNT_X, true)
                }
                FilterState.Type.MONTH -> {
                    totalBalanceChart.xAxis.valueFormatter =
                        DateAxisFormatter(AxisDateFormat.MONTH_DAY)

                    totalBalanceChart.xAxis.setLabelCount(LABEL_COUNT_X, true)
                }
                FilterState.Type.YEAR -> {
                    totalBalanceChart.xAxis.valueFormatter = DateAxisFormatter(AxisDateFormat.MONTH)

                    totalBalanceChart.xAxis.setLabelCount(12, true)
                }
                else -> Unit
            }

        }

        // The pair's first value enables the back button and the second enables the next button.
        viewModel.canDecreaseIncreasePeriod.observe(viewLifecycleOwner) { navigateBackNext ->
            binding.totalBalancePeriodBackButton.isEnabled = navigateBackNext.first
            binding.totalBalancePeriodNextButton.isEnabled = navigateBackNext.second
        }
        viewModel.periodMoneyFlow.observe(viewLifecycleOwner) { flowText ->
            binding.totalBalancePeriodChange.text = flowText

            // the leading sign of the change text picks its colour
            when (flowText.first()) {
                '+' -> binding.totalBalancePeriodChange.setTextColor(ContextCompat.getColor(requireContext(), R.color.green))
                '-' -> binding.totalBalancePeriodChange.setTextColor(ContextCompat.getColor(requireContext(), R.color.red))
                else -> binding.totalBalancePeriodChange.setTextColor(ContextCompat
                    .getColor(requireContext(), R.color.grey))
            }
        }
        // A non-empty list is indexed at 0 and 1, so it is expected to hold at least two sets: set
        // 0 is the solid accent line and set 1 is the grey dashed one. An empty list leaves the
        // chart as it was.
        viewModel.balanceDataSet.observe(viewLifecycleOwner) { dataSet ->
            if (dataSet.isNotEmpty()) {
                dataSet[0].color = ContextCompat.getColor(requireContext(), R.color.accent)
                dataSet[1].color = ContextCompat.getColor(requireContext(), R.color.grey)
                // Dashes and gaps are each 20 long, with a phase of 0 so the pattern starts with a
                // dash.
                dataSet[1].enableDashedLine(20f, 20f, 0f)

                dataSet.forEach { set ->
                    set.lineWidth = 1.8f
                    set.highLightColor = ContextCompat.getColor(requireContext(), R.color.primary)
                    set.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
                    set.setDrawValues(false)
                    set.setDrawCircles(false)
                }

                // The old highlight is cleared without notifying a selection listener, and markers
                // stay off while the data is swapped, so no marker from the previous entries is
                // drawn against the new ones.
                totalBalanceChart.setDrawMarkers(false)
                totalBalanceChart.highlightValue(null, false)
                totalBalanceChart.data = LineData(dataSet[0], dataSet[1])
                totalBalanceChart.setDrawMarkers(true)
                totalBalanceChart.isHighlightPerTapEnabled = true

                // The animation also redraws the chart with the new data, growing the lines
                // vertically over 400 ms.
                totalBalanceChart.animateY(400, Easing.EaseInOutExpo)

                // A line flat at zero gets a minimum y step of 2, so labels are not crowded into
                // fractions. For any other data, steps can go down to 0.5: for balances between 0
                // and 1, labels could be 0, 0.5 and 1.
                if (dataSet[0].yMax == 0f && dataSet[0].yMin == 0f) {
                    totalBalanceChart.axisLeft.setGranularity(2f)
                } else {
                    totalBalanceChart.axisLeft.setGranularity(0.5f)
                }
            }
        }
        // The listener is rebound on every emission so the click passes the latest premium status.
        viewModel.premiumStatus.observe(viewLifecycleOwner) { isPremium ->
            binding.createAccountButton.setOnClickListener {
                onCreateAccountClick(
                    isPremium,
                    viewModel,
                    parentFragment)
            }
        }
    }

    companion object {
        /**
         * The y-axis target count and the label count forced on the x axis for week and month
         * periods.
         */
        private const val LABEL_COUNT_Y = 3
        private const val LABEL_COUNT_X = 7
    }
}
