package pw.mivorio.myincome.utils.chart

import android.content.Context
import app.base.core.helpers.chart.ChartEntryLabel
import android.widget.TextView
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import pw.mivorio.myincome.R

/**
 * Shows the label and the amount of the touched point.
 */
class ChartMarker(context: Context, chart: Chart<*>) : MarkerView(context, R.layout.chart_marker) {
    private val label: TextView = findViewById(R.id.marker_label)
    private val value: TextView = findViewById(R.id.marker_value)

    init {
        chartView = chart
    }

    override fun refreshContent(e: Entry, highlight: Highlight?) {
        val data = e.data as? ChartEntryLabel
        label.text = data?.text ?: ""
        value.text = data?.value ?: e.y.toString()
        super.refreshContent(e, highlight)
    }

    override fun getOffset(): MPPointF = MPPointF(-(width / 2f), -height.toFloat())
}
