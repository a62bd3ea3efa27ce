package pw.mivorio.myincome.insights.stats

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import pw.mivorio.myincome.BaseFragment
import pw.mivorio.myincome.databinding.FragmentInsightStatsBinding
import app.income.core.ui.chart.DateAxisFormatter
import app.income.core.ui.chart.DateLabelType
import pw.mivorio.myincome.ui.period.FilterDialogLauncher
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import pw.mivorio.myincome.R
import pw.mivorio.myincome.utils.chart.ChartMarker

/**
 * Fragment that shows the income and expense chart, the averages and the period navigation.
 */
class StatsFragment : BaseFragment(R.layout.fragment_insight_stats) {

	private val statsChart: LineChart get() = binding!!.statsChart
	private val chartData = LineData()

	val viewModel: StatsViewModel by viewModels()

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// enable the navigation buttons and show the period label
		viewModel.customPeriodActive.observe(viewLifecycleOwner, Observer { canNavigate ->
			binding!!.statsDateNavigationNextButton.isEnabled = canNavigate
			binding!!.statsDateNavigationBackButton.isEnabled = canNavigate
		})

		viewModel.periodLabelData.observe(viewLifecycleOwner, Observer { periodText ->
			binding!!.statsDateNavigationButton.visibility = View.VISIBLE
			binding!!.statsDateNavigationText.text = periodText
		})

		// set listeners to shift shared period data
		binding!!.statsDateNavigationNextButton.setOnClickListener(
			NavigationClickListener(0, this)
		)
		binding!!.statsDateNavigationBackButton.setOnClickListener(
			NavigationClickListener(1, this)
		)

		// set filter button click listener
		binding!!.statsDateNavigationTextLayout.setOnClickListener {
			val context = requireContext()

			val viewModelDateHelper = viewModel.dateHelper
			val viewModelPeriodState = viewModel.sharedPeriodData.value

			FilterDialogLauncher.show(
				context,
				viewModelDateHelper,
				viewModelPeriodState,
				childFragmentManager,
				FilterDialogLauncher.OnPeriodSelectedListener { sharedPeriod ->
					viewModel.updateSharedPeriod(sharedPeriod)
				}
			)
		}

		viewModel.daysInPeriodData.observe(viewLifecycleOwner, Observer { daysInPeriod ->
			// configure the x-axis labels for the length of the period
			// The order matters: 1 is matched before the up-to-7 range, so a single day gets
			// month-day labels. Counts from 90 to 364 and above 366 fall through to the else
			// branch.
			when(daysInPeriod) {
				1 -> { // a single day
					statsChart.xAxis.valueFormatter = DateAxisFormatter(DateLabelType.MONTH_DAY)
					statsChart.xAxis.setLabelCount(3, true)
				}
				in (Int.MIN_VALUE.rangeTo(7)) -> { // weekdays for up to a week
					statsChart.xAxis.valueFormatter = DateAxisFormatter(DateLabelType.WEEKDAY)
					statsChart.xAxis.setLabelCount(daysInPeriod, true)
				}
				365, 366 -> { // months for the year and leap year
					statsChart.xAxis.valueFormatter = DateAxisFormatter(DateLabelType.MONTH)
					statsChart.xAxis.setLabelCount(12, true)
				}
				in (8.rangeTo(89)) -> { // days
					statsChart.xAxis.valueFormatter = DateAxisFormatter(DateLabelType.MONTH_DAY)
					statsChart.xAxis.setLabelCount(7, true)
				}
				else -> { // months for longer periods
					statsChart.xAxis.valueFormatter = DateAxisFormatter(DateLabelType.MONTH)
					statsChart.xAxis.setLabelCount(6, false)
				}
			}
		})

		viewModel.dailyAveragesData.observe(viewLifecycleOwner, AverageTextObserver(0, this))
		viewModel.weeklyAveragesData.observe(viewLifecycleOwner, AverageTextObserver(1, this))
		viewModel.monthlyAveragesData.observe(viewLifecycleOwner, AverageTextObserver(2, this))

		viewModel.chartDataSetsData.observe(viewLifecycleOwner, Observer { dataSets ->
			if(dataSets.isNotEmpty()) {
				// Markers are turned off and the highlight is cleared before chartData is rebuilt,
				// and turned back on once the new data is set.
				statsChart.setDrawMarkers(false)
				statsChart.highlightValue(null, false)
				chartData.clearValues()

				// This branch reads indexes 0 to 2 and the else branch reads 0 to 3, so a
				// non-empty list must hold at least four sets whenever either of the first two has
				// a non-zero entryCount.
				val shownDataSets = if(dataSets[0].entryCount == 0 && dataSets[1].entryCount == 0) {
					// nothing in the first two data sets: show only the third one in grey
					dataSets[2].setColor(ContextCompat.getColor(requireContext(), R.color.grey))
					dataSets[2].highLightColor = ContextCompat.getColor(requireContext(), R.color.grey)
					dataSets[2].enableDashedLine(20f, 20f, 0f)
					statsChart.axisLeft.granularity = 10f
					listOf(dataSets[2])
				} else {
					dataSets[0].setColor(ContextCompat.getColor(requireContext(), R.color.green))
					dataSets[0].highLightColor = ContextCompat.getColor(requireContext(), R.color.green)

					dataSets[1].setColor(ContextCompat.getColor(requireContext(), R.color.red))
					dataSets[1].highLightColor = ContextCompat.getColor(requireContext(), R.color.red)

					dataSets[2].setColor(ContextCompat.getColor(requireContext(), R.color.transparent_green))
					dataSets[2].highLightColor =
						ContextCompat.getColor(requireContext(), R.color.transparent_green)
					dataSets[2].enableDashedLine(20f, 20f, 0f)

					dataSets[3].setColor(ContextCompat.getColor(requireContext(), R.color.transparent_red))
					dataSets[3].highLightColor = ContextCompat.getColor(requireContext(), R.color.transparent_red)
					dataSets[3].enableDashedLine(20f, 20f, 0f)

					// Entries from all four sets are pooled, so 10f is used only when every
					// entry's y is 0 across all of them.
					val reduced = mutableListOf<Entry>()
					dataSets.forEach { reduced.addAll(it.values) }

					if (reduced.all { it.y == 0f }) {
						statsChart.axisLeft.granularity = 10f
					} else {
						statsChart.axisLeft.granularity = 0.5f
					}

					dataSets
				}

				// Only the sets added here reach the chart. In the grey case, sets 0, 1 and 3 are
				// left out.
				shownDataSets.forEach { chartDataset ->
					chartDataset.lineWidth = 1.8f
					chartDataset.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
					chartDataset.setDrawValues(false)
					chartDataset.setDrawCircles(false)
					chartData.addDataSet(chartDataset)
				}

				statsChart.data = chartData
				statsChart.setDrawMarkers(true)
				statsChart.isHighlightPerTapEnabled = true
				statsChart.invalidate()
				// The chart is redrawn first, then the new lines animate vertically over 400 ms.
				statsChart.animator.animateY(400, Easing.EaseInOutExpo)
			}
		})

		// setup the line chart
		statsChart.description.isEnabled = false
		statsChart.dragDecelerationFrictionCoef = 0.7f

		statsChart.setScaleEnabled(true)

		statsChart.legend.isEnabled = false

		statsChart.setNoDataText("")

		// marker to show values on touch
		statsChart.marker = ChartMarker(requireContext(), statsChart)

		// disabled right axis
		statsChart.axisRight.isEnabled = false
		statsChart.xAxis.textColor = ContextCompat.getColor(requireContext(), R.color.on_background_text)
		statsChart.xAxis.setDrawGridLines(false)
		statsChart.xAxis.position = XAxis.XAxisPosition.BOTTOM
		statsChart.xAxis.granularity = 1f
		// The currency code is read once per view creation. A later change shows only after the
		// view is recreated.
		statsChart.axisLeft.valueFormatter = ValueAxisFormatter(viewModel.currencyCode)
		statsChart.axisLeft.textColor = ContextCompat.getColor(requireContext(), R.color.on_background_text)
		statsChart.axisLeft.setDrawGridLines(false)
		statsChart.axisLeft.setLabelCount(6, false)
		statsChart.axisLeft.granularity = 0.5f
	}

	/**
	 * Observer for setting the daily, weekly and monthly averages.
	 */
	private class AverageTextObserver<T>(private val index: Int, private val fragment: StatsFragment)
		: Observer<T> {
		/**
		 * The value must be a Pair of two CharSequences, or the casts throw ClassCastException.
		 * Index 0, 1 and 2 fill the daily, weekly and monthly rows, and any other index throws.
		 */
		override fun onChanged(value: T) =
			value.let {
				// it takes the form of a Pair<Income, Expenses>
				it as Pair<*, *>
				when(index) {
					0 -> { // daily
						fragment.binding!!.dailyAvgIncome.text = it.first as CharSequence
						fragment.binding!!.dailyAvgExpenses.text = it.second as CharSequence
					}
					1 -> { // weekly
						fragment.binding!!.weeklyAvgIncome.text = it.first as CharSequence
						fragment.binding!!.weeklyAvgExpenses.text = it.second as CharSequence
					}
					2 -> { // monthly

						fragment.binding!!.monthlyAvgIncome.text = it.first as CharSequence
						fragment.binding!!.monthlyAvgExpenses.text = it.second as CharSequence
					}
					else -> throw NullPointerException()
				}
			}
	}

	/**
	 * Listener for advancing or retreating the time period according to the current time period.
	 */
	private class NavigationClickListener(
		private val index: Int,
		private val fragment: StatsFragment
	) : View.OnClickListener {
		/**
		 * Index 0 moves to the next period and 1 to the previous one. Both start from the current
		 * sharedPeriodData value.
		 */
		override fun onClick(view: View) {
			when(index) {
				0 -> { // advance / next
					fragment.viewModel.updateSharedPeriod(
						fragment.viewModel.dateHelper.nextPeriod(
							fragment.viewModel.sharedPeriodData.value
						)
					)
				}
				1 -> { // back / retreat
					fragment.viewModel.updateSharedPeriod(
						fragment.viewModel.dateHelper.previousPeriod(
							fragment.viewModel.sharedPeriodData.value
						)
					)
				}
				else -> throw NullPointerException()
			}
		}
	}

	/**
	 * This is non-null only between onCreateView and onDestroyView. Every observer and listener
	 * above dereferences it with !!, so they must only run in that window.
	 */
	var binding: FragmentInsightStatsBinding? = null

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		// The view is inflated without being attached. Its root must be a ConstraintLayout, or the
		// cast in the binding constructor throws.
		val view = inflater.inflate(R.layout.fragment_insight_stats, container, false)
		// every view of the layout is required
		fun <T : View> findRequiredView(id: Int): T =
			view.findViewById<T>(id)
				?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
		val dailyAvgExpenses = findRequiredView<TextView>(R.id.daily_avg_expenses)
		val dailyAvgIncome = findRequiredView<TextView>(R.id.daily_avg_income)
		val divider = findRequiredView<View>(R.id.divider)
		val monthlyAvgExpenses = findRequiredView<TextView>(R.id.monthly_avg_expenses)
		val monthlyAvgIncome = findRequiredView<TextView>(R.id.monthly_avg_income)
		val statsChart = findRequiredView<LineChart>(R.id.stats_chart)
		val statsDateNavigationBackButton =
			findRequiredView<ImageView>(R.id.stats_date_navigation_back_button)
		val statsDateNavigationButton = findRequiredView<ImageView>(R.id.stats_date_navigation_button)
		val statsDateNavigationNextButton =
			findRequiredView<ImageView>(R.id.stats_date_navigation_next_button)
		val statsDateNavigationText = findRequiredView<TextView>(R.id.stats_date_navigation_text)
		val statsDateNavigationTextLayout =
			findRequiredView<LinearLayout>(R.id.stats_date_navigation_text_layout)
		val weeklyAvgExpenses = findRequiredView<TextView>(R.id.weekly_avg_expenses)
		val weeklyAvgIncome = findRequiredView<TextView>(R.id.weekly_avg_income)
		binding = FragmentInsightStatsBinding(
			view as ConstraintLayout,
			dailyAvgExpenses,
			dailyAvgIncome,
			divider,
			monthlyAvgExpenses,
			monthlyAvgIncome,
			statsChart,
			statsDateNavigationBackButton,
			statsDateNavigationButton,
			statsDateNavigationNextButton,
			statsDateNavigationText,
			statsDateNavigationTextLayout,
			weeklyAvgExpenses,
			weeklyAvgIncome
		)
		return view
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Cleared so that the fragment holds no views once its view is destroyed.
		binding = null
	}
}
