/*
 * Draws a popup over a touched chart point, showing a title and an amount. An entry carrying a
 * ChartEntryLabel supplies both texts. Any other entry gets its x read as a time in milliseconds
 * and its y printed with two decimals. The popup is centred above the point.
 */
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
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Shows the label and the amount of the touched point; a point without a label (the stats chart)
 * shows its day and its value.
 */
class ChartMarker(context: Context, chart: Chart<*>) : MarkerView(context, R.layout.chart_marker) {
    private val label: TextView = findViewById(R.id.marker_label)
    private val value: TextView = findViewById(R.id.marker_value)

    /**
     * Gives the MarkerView base class the chart it is drawn on.
     */
    init {
        chartView = chart
    }

    override fun refreshContent(e: Entry, highlight: Highlight?) {
        // Entry data of any other type, or no data, gives null and selects the fallback texts.
        val data = e.data as? ChartEntryLabel
        // x is read as epoch milliseconds, e.g. a point at the start of 12 March shows "Mar 12".
        label.text = data?.text ?: SimpleDateFormat("MMM d", Locale.US).format(Date(e.x.toLong()))
        // The fallback uses a US locale, so 12.5 shows as "12.50" on every device.
        value.text = data?.value ?: String.format(Locale.US, "%.2f", e.y)
        // The base call comes after the texts change, so the marker is sized for the new text.
        super.refreshContent(e, highlight)
    }

    /**
     * A negative half width centres the marker over the point, and a negative full height puts its
     * bottom edge on the point.
     */
    override fun getOffset(): MPPointF = MPPointF(-(width / 2f), -height.toFloat())
}
