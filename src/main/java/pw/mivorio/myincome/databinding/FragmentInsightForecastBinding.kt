/*
 * Holds the forecast screen's line chart, its button and type-selector views, the result list and
 * four horizon chips, all found under the root when the private constructor runs. Only inflate
 * creates instances. There is no bind, so an already inflated view cannot be wrapped.
 */
package pw.mivorio.myincome.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.google.android.material.chip.Chip
import pw.mivorio.myincome.R

/** Views of fragment_insight_forecast. */
class FragmentInsightForecastBinding private constructor(val root: View) {
    val forecastLineChart: LineChart = root.findViewById(R.id.forecast_line_chart)
    val forecastFireButton: View = root.findViewById(R.id.forecast_fire_button)
    val forecastHelpButton: View = root.findViewById(R.id.forecast_help_button)
    val insightsForecastTypeButton: View = root.findViewById(R.id.insights_forecast_type_button)
    val insightsForecastTypeText: TextView = root.findViewById(R.id.insights_forecast_type_text)
    val insightsForecastRecyclerView: RecyclerView = root.findViewById(R.id.insights_forecast_recycler_view)
    val twelveMonthsChip: Chip = root.findViewById(R.id.twelve_months_chip)
    val fiveYearsChip: Chip = root.findViewById(R.id.five_years_chip)
    val fifteenYearsChip: Chip = root.findViewById(R.id.fifteen_years_chip)
    val fortyYearsChip: Chip = root.findViewById(R.id.forty_years_chip)

    companion object {
        // root is typed View, so unlike most bindings here no cast can fail. The return type is
        // inferred from the constructor call.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentInsightForecastBinding(inflater.inflate(R.layout.fragment_insight_forecast, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
