package pw.mivorio.myincome.util.chart

import android.content.Context
import app.base.core.helpers.chart.ChartEntryLabel
import android.widget.TextView
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import pw.mivorio.myincome.R

/** How a time axis labels its dates: month name, day of month, or weekday. */
enum class AxisDateFormat { MONTH, MONTH_DAY, WEEKDAY }

/**
 * Balance axis labels: the currency symbol before the value.
 */
class CurrencyAxisFormatter(private val symbol: String) : ValueFormatter() {
    override fun getAxisLabel(value: Float, axis: AxisBase?): String =
        "$symbol${"%.0f".format(value)}"
}

/**
 * Shows the tapped point's label (date and formatted balance) from its ChartEntryLabel.
 */
class BalanceMarker(context: Context, chart: Chart<*>) : MarkerView(context, R.layout.balance_marker) {
    private val text: TextView = findViewById(R.id.marker_text)

    init {
        chartView = chart
    }

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        val label = e?.data as? ChartEntryLabel
        text.text = if (label != null) "${label.prefix}\n${label.data}" else e?.y?.toString() ?: ""
        super.refreshContent(e, highlight)
    }
}
