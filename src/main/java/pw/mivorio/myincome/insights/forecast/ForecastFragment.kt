/*
 * Shows a forecast line chart and a list of end values, driven by two observed ForecastViewModel
 * streams: the date range sets the x-axis format and the checked chip, and the chart data is
 * styled by the current chart type. Each chart-data update reuses the one shared LineData: it is
 * cleared, filled with the new datasets, and handed back to the chart. The list adapter gets one
 * item per dataset, holding that dataset's last y value. Changing chart type is gated on the
 * premium flag. Views are touched only between onCreateView and onDestroyView, where the binding
 * is set.
 */
package pw.mivorio.myincome.insights.forecast

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IFillFormatter

import java.math.BigDecimal

import kotlinx.coroutines.launch

import pw.mivorio.myincome.BaseFragment
import pw.mivorio.myincome.R
import pw.mivorio.myincome.data.entities.Account
import pw.mivorio.myincome.databinding.FragmentInsightForecastBinding
import pw.mivorio.myincome.utils.chart.AxisFormatter
import pw.mivorio.myincome.utils.chart.AxisUnit
import pw.mivorio.myincome.utils.chart.ChartMarker
import app.base.core.helpers.chart.ChartEntryLabel
import pw.mivorio.myincome.utils.format.YAxisFormatter
import pw.mivorio.myincome.utils.format.locale
import pw.mivorio.myincome.util.observeOnce
import pw.mivorio.myincome.insights.forecast.ForecastDateRange as DateRange

class ForecastFragment : BaseFragment(R.layout.fragment_insight_forecast) {

    /**
     * Holds the binding only while the view exists; it is set in onCreateView and cleared in
     * onDestroyView.
     */
    private var _binding: FragmentInsightForecastBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, so
     * listeners and observers must run only while the view is alive.
     */
    private val binding get() = _binding!!
    private val viewModel: ForecastViewModel by viewModels()

    /**
     * Re-reads the binding on every access rather than caching the chart, so it never outlives the
     * view.
     */
    private val forecastChart: LineChart get() = binding.forecastLineChart
    /**
     * Assigned in onViewCreated before the chart-data observer is registered, because that
     * observer and showEmptyState both call it.
     */
    private lateinit var forecastListAdapter: ForecastAdapter
    /**
     * One LineData instance shared by every chart-data update; each branch calls clearValues
     * before adding datasets, so old lines never pile up.
     */
    private val chartData = LineData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentInsightForecastBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        forecastChart.description.isEnabled = false
        forecastChart.isDragEnabled = true
        forecastChart.isHighlightPerDragEnabled = true
        // Empty text hides the library's default message until real data or an empty-state message
        // is supplied.
        forecastChart.setNoDataText("")
        // A value near 0 stops a fling almost at once, and a value near 1 lets it glide longer;
        // 0.7 sits in between.
        forecastChart.dragDecelerationFrictionCoef = 0.7f
        forecastChart.setScaleEnabled(true)

        val legend = forecastChart.legend
        legend.isEnabled = false

        val marker = ChartMarker(requireContext(), forecastChart)
        forecastChart.marker = marker

        val rightAxis = forecastChart.axisRight
        rightAxis.isEnabled = false

        forecastChart.xAxis.textColor = ContextCompat.getColor(requireContext(), R.color.on_background_text)
        forecastChart.xAxis.setDrawGridLines(false)
        forecastChart.xAxis.position = XAxis.XAxisPosition.BOTTOM

        forecastChart.axisLeft.isGranularityEnabled = true
        // Y-axis labels follow the locale of the view model's currency.
        forecastChart.axisLeft.valueFormatter = YAxisFormatter(viewModel.currency.locale)
        forecastChart.axisLeft.textColor = ContextCompat.getColor(requireContext(), R.color.on_background_text)
        forecastChart.axisLeft.setDrawGridLines(false)

        binding.forecastFireButton.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch {
                FireDialog().show(childFragmentManager, "fireDialog")
            }
        }

        binding.forecastHelpButton.setOnClickListener {
            val context = requireContext()
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_forecast_help, null)
            val builder = AlertDialog.Builder(context)
            builder.setView(view)
            builder.setTitle(null)
            builder.setMessage(null)
            // The empty click handler means the button only dismisses the dialog.
            builder.setPositiveButton("GOT IT!") { _, _ -> }
            builder.show()
        }

        binding.insightsForecastTypeButton.setOnClickListener {
            val showForecastTypeMenu = {
                val menu = PopupMenu(binding.root.context, binding.insightsForecastTypeButton, 0, 0, R.style.ForecastTypePopupMenu)
                menu.menu.apply {
                    // Each item id is the enum ordinal, which is what lets the click handler map
                    // it back with ChartType.values()[itemId]; the ids stay valid only while the
                    // enum order matches.
                    add(0, ChartType.BALANCE.ordinal, Menu.NONE, "Balance").apply {
                        setIcon(R.drawable.ic_account_16)
                        // Marks the item of the current chart type as checked, so the menu shows
                        // the active choice.
                        if (viewModel.chartType.value == ChartType.BALANCE) isChecked = true
                    }
                    add(0, ChartType.TOTAL_INTEREST.ordinal, Menu.NONE, "Total Interest").apply {
                        setIcon(R.drawable.ic_account_31)
                        if (viewModel.chartType.value == ChartType.TOTAL_INTEREST) isChecked = true
                    }
                    add(0, ChartType.SPLIT_INTEREST.ordinal, Menu.NONE, "Split Interest").apply {
                        setIcon(R.drawable.ic_account_48)
                        if (viewModel.chartType.value == ChartType.SPLIT_INTEREST) isChecked = true
                    }
                }
                menu.setOnMenuItemClickListener { item -> viewModel.setChartType(ChartType.values()[item.itemId]); true }
                menu.show()
            }
            // The premium flag is read again on each tap; premium users get the type menu, others
            // get the benefits dialog.
            viewModel.isPremium.observeOnce(viewLifecycleOwner) { isPremium ->
                if (isPremium) showForecastTypeMenu()
                else {
                    val premiumBenefitsDialog = PremiumBenefitsDialog()
                    // Falls back to the activity behind the root view's context when the fragment
                    // has no activity; that cast fails if the context is not an AppCompatActivity.
                    if (activity != null) premiumBenefitsDialog.show(requireActivity().supportFragmentManager, "premiumBenefitsDialog")
                    else premiumBenefitsDialog.show((binding.root.context as AppCompatActivity).supportFragmentManager, "premiumBenefitsDialog")
                }
            }
        }

        // Only a chip becoming checked sets the range; unchecking does nothing, and setCheckChip
        // keeps the checked chip disabled so a tap cannot uncheck it.
        binding.twelveMonthsChip.setOnCheckedChangeListener { _, checked -> if (checked) viewModel.setForecastDateRange(DateRange.TWELVE_MONTHS)}

        binding.fiveYearsChip.setOnCheckedChangeListener { _, checked -> if (checked) viewModel.setForecastDateRange(DateRange.FIVE_YEARS)}

        binding.fifteenYearsChip.setOnCheckedChangeListener { _, checked -> if (checked) viewModel.setForecastDateRange(DateRange.FIFTEEN_YEARS)}

        binding.fortyYearsChip.setOnCheckedChangeListener { _, checked -> if (checked) viewModel.setForecastDateRange(DateRange.FORTY_YEARS)}

        // FIVE_YEARS has no branch of its own and falls into the else case with five year labels.
        viewModel.dateRange.observe(viewLifecycleOwner) { forecastDateRange ->
            when (forecastDateRange) {
                DateRange.TWELVE_MONTHS -> {
                    forecastChart.xAxis.valueFormatter = AxisFormatter(AxisUnit.MONTH)
                    // Passing true forces exactly 12 evenly spaced labels, about one per month of
                    // the range.
                    forecastChart.xAxis.setLabelCount(12, true)
                }
                DateRange.FIFTEEN_YEARS, DateRange.FORTY_YEARS -> {
                    forecastChart.xAxis.valueFormatter = AxisFormatter(AxisUnit.YEAR)
                    forecastChart.xAxis.setLabelCount(8, true)
                }
                else -> {
                    forecastChart.xAxis.valueFormatter = AxisFormatter(AxisUnit.YEAR)
                    forecastChart.xAxis.setLabelCount(5, true)
                }
            }
            // Keeps the chips in line with the range from the view model, including a range set
            // without a tap.
            setCheckChip(forecastDateRange)
        }

        forecastListAdapter = ForecastAdapter(viewModel.currency)
        binding.insightsForecastRecyclerView.apply {
            adapter = forecastListAdapter
        }

        // The branch is chosen from chartType at the moment the data arrives; if chartType has no
        // value, no branch runs and the chart is left unchanged.
        viewModel.chartData.observe(viewLifecycleOwner) { list ->
            when (viewModel.chartType.value) {
                ChartType.BALANCE -> {
                    // Only the balance chart offers the 12-month range; the interest branches hide
                    // this chip.
                    binding.twelveMonthsChip.visibility = View.VISIBLE
                    binding.insightsForecastTypeText.apply {
                        text = "Balance"
                    }
                    // clearValues, a cleared highlight and fitScreen together reset the data, the
                    // marker and the zoom left by the previous chart.
                    chartData.clearValues()
                    forecastChart.highlightValue(null, false)
                    forecastChart.fitScreen()

                    if (list.isEmpty()) showEmptyState(ChartType.BALANCE)
                    else {
                        // Only the first dataset is drawn for a balance chart, even if the list
                        // holds more.
                        val balanceSet = list[0]
                        balanceSet.apply {
                            mode = LineDataSet.Mode.LINEAR
                            setDrawFilled(true)
                            fillColor = ContextCompat.getColor(requireContext(), R.color.forecast_balance_fill)
                            // Filling down to the axis minimum keeps the shading at the bottom of
                            // the chart even when all balances sit far above or below zero.
                            fillFormatter = IFillFormatter { _, dataProvider -> dataProvider.yChartMin }
                            color = ContextCompat.getColor(requireContext(), R.color.forecast_balance_line)
                            setDrawCircles(false)
                            highLightColor = ContextCompat.getColor(requireContext(), R.color.accent)
                            lineWidth = 1.8f
                            setDrawValues(false)
                        }
                        // Going through the float's string keeps the short decimal, so 1234.5f
                        // becomes exactly 1234.5 rather than a long binary expansion; last()
                        // throws if the dataset itself has no entries.
                        forecastListAdapter.submitList(listOf(ForecastItem("Total Balance", BigDecimal(balanceSet.values.last().y.toString()), viewModel.settings, "ic_account_16", "#eab924")))

                        chartData.addDataSet(balanceSet)
                        forecastChart.data = chartData
                        // Animates the y values in over 400 ms each time new data is shown.
                        forecastChart.animateY(400, Easing.EaseInOutExpo)
                    }
                }
                ChartType.TOTAL_INTEREST -> {
                    // The 12-month chip is hidden here but not unchecked, so a range chosen
                    // earlier stays in effect.
                    binding.twelveMonthsChip.visibility = View.GONE
                    binding.insightsForecastTypeText.text = "Total Interest"
                    chartData.clearValues()
                    forecastChart.highlightValue(null, false)
                    forecastChart.fitScreen()

                    if (list.isEmpty()) showEmptyState(ChartType.TOTAL_INTEREST)
                    else {
                        // As in the balance branch, only the first dataset is drawn and listed.
                        val interestSet = list[0]
                        interestSet.apply {
                            color = ContextCompat.getColor(requireContext(), R.color.green)
                            fillColor = ContextCompat.getColor(requireContext(), R.color.dark_green)
                            setDrawCircles(false)
                            highLightColor = ContextCompat.getColor(requireContext(), R.color.green)
                            lineWidth = 1.8f
                            mode = LineDataSet.Mode.CUBIC_BEZIER
                            setDrawValues(false)
                            // No fill formatter is set here, so the fill uses the library's
                            // default fill line.
                            setDrawFilled(true)
                        }
                        forecastListAdapter.submitList(listOf(ForecastItem("Total Interest", BigDecimal(interestSet.values.last().y.toString()), viewModel.settings, "ic_account_31", "#66bb6a")))

                        chartData.addDataSet(interestSet)
                        forecastChart.data = chartData
                        forecastChart.animateY(400, Easing.EaseInOutExpo)
                    }
                }
                ChartType.SPLIT_INTEREST -> {
                    binding.twelveMonthsChip.visibility = View.GONE
                    binding.insightsForecastTypeText.text = "Split Interest"
                    chartData.clearValues()
                    forecastChart.highlightValue(null, false)
                    forecastChart.fitScreen()

                    if (list.isEmpty()) showEmptyState(ChartType.SPLIT_INTEREST)
                    else {
                        // Collects one list item per account dataset, and every dataset in the
                        // list goes onto the same chart.
                        val tempList = mutableListOf<ForecastItem>()
                        list.forEach { accountDataSet ->
                            val lastEntry = accountDataSet.values.last()
                            // Every entry's data must be a ChartEntryLabel wrapping an Account.
                            // Otherwise this cast throws a ClassCastException.
                            val account = (lastEntry.data as ChartEntryLabel).account as Account
                            // The item's amount is the account's last forecast value, converted
                            // through its string form as in the balance branch.
                            tempList.add(ForecastItem(account.name, BigDecimal(lastEntry.y.toString()), viewModel.settings, account.icon, account.color))
                            accountDataSet.apply {
                                // parseColor throws IllegalArgumentException if the account color
                                // is not a form it accepts, such as "#66bb6a".
                                color = Color.parseColor(account.color)
                                highLightColor = Color.parseColor(account.color)
                                lineWidth = 1.8f
                                mode = LineDataSet.Mode.CUBIC_BEZIER
                                setDrawValues(false)
                                setDrawCircles(false)
                            }
                            chartData.addDataSet(accountDataSet)
                        }
                        // The list is sorted by ListSorter before it is shown, while the chart
                        // keeps the datasets in the order they arrived.
                        forecastListAdapter.submitList(tempList.sortedWith(ListSorter()))
                        // The shared LineData is handed back after all datasets are added, so the
                        // chart redraws once with every account line.
                        forecastChart.data = chartData
                        forecastChart.animateY(400, Easing.EaseInOutExpo)
                    }
                }
            }
        }
    }

    /**
     * Leaves exactly one chip checked, and disables that one, so the range chips behave like a
     * single choice; the other three are unchecked and enabled.
     */
    private fun setCheckChip(chip: DateRange) {
        when (chip) {
            DateRange.TWELVE_MONTHS -> {
                binding.twelveMonthsChip.isChecked = true
                binding.twelveMonthsChip.isEnabled = false
                binding.fiveYearsChip.isChecked = false
                binding.fiveYearsChip.isEnabled = true
                binding.fifteenYearsChip.isChecked = false
                binding.fifteenYearsChip.isEnabled = true
                binding.fortyYearsChip.isChecked = false
                binding.fortyYearsChip.isEnabled = true
            }
            DateRange.FIVE_YEARS -> {
                binding.twelveMonthsChip.isChecked = false
                binding.twelveMonthsChip.isEnabled = true
                binding.fiveYearsChip.isChecked = true
                binding.fiveYearsChip.isEnabled = false
                binding.fifteenYearsChip.isChecked = false
                binding.fifteenYearsChip.isEnabled = true
                binding.fortyYearsChip.isChecked = false
                binding.fortyYearsChip.isEnabled = true
            }
            DateRange.FIFTEEN_YEARS -> {
                binding.twelveMonthsChip.isChecked = false
                binding.twelveMonthsChip.isEnabled = true
                binding.fiveYearsChip.isChecked = false
                binding.fiveYearsChip.isEnabled = true
                binding.fifteenYearsChip.isChecked = true
                binding.fifteenYearsChip.isEnabled = false
                binding.fortyYearsChip.isChecked = false
                binding.fortyYearsChip.isEnabled = true
            }
            DateRange.FORTY_YEARS -> {
                binding.twelveMonthsChip.isChecked = false
                binding.twelveMonthsChip.isEnabled = true
                binding.fiveYearsChip.isChecked = false
                binding.fiveYearsChip.isEnabled = true
                binding.fifteenYearsChip.isChecked = false
                binding.fifteenYearsChip.isEnabled = true
                binding.fortyYearsChip.isChecked = true
                binding.fortyYearsChip.isEnabled = false
            }
        }
    }

    /**
     * Empty data gets a message chosen by chart type, drawn in place of the chart, and the list
     * below is emptied.
     */
    private fun showEmptyState(chartType: ChartType) {
        forecastChart.setNoDataText(
            when (chartType) {
                ChartType.BALANCE -> "At least 3 days data required to forecast.."
                ChartType.TOTAL_INTEREST, ChartType.SPLIT_INTEREST -> "No accounts with interest (annual return).."
            }
        )
        // PAINT_INFO is the paint the chart uses to draw its no-data text, so the size and color
        // set here apply to that message.
        forecastChart.getPaint(Chart.PAINT_INFO).apply {
            textSize = 38f
            color = ContextCompat.getColor(requireContext(), R.color.on_background_text)
        }

        // clear() drops the chart's data, which is what makes it draw the no-data text instead of
        // an empty plot.
        forecastChart.clear()
        forecastListAdapter.submitList(listOf())
    }
}
