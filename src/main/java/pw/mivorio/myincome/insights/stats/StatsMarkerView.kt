package pw.mivorio.myincome.insights.stats

import android.content.Context
import android.widget.TextView
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import pw.mivorio.myincome.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Shows the day and the amount of the touched point of the stats chart.
 */
class StatsMarkerView(context: Context, chart: Chart<*>) : MarkerView(context, R.layout.chart_marker) {
    private val label: TextView = findViewById(R.id.marker_label)
    private val value: TextView = findViewById(R.id.marker_value)

    init {
        chartView = chart
    }

    override fun refreshContent(e: Entry, highlight: Highlight?) {
        label.text = SimpleDateFormat("MMM d", Locale.US).format(Date(e.x.toLong()))
        value.text = String.format(Locale.US, "%.2f", e.y)
        super.refreshContent(e, highlight)
    }

    override fun getOffset(): MPPointF = MPPointF(-(width / 2f), -height.toFloat())
}
