/*
 * Shows a popup over the highlighted point of a balance chart. The popup reads a ChartEntryLabel
 * attached to the entry and shows its label and amount.
 */
package income.app.core.utils.chart

import android.content.Context
import android.widget.TextView
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import app.base.core.helpers.chart.ChartEntryLabel
import pw.mivorio.myincome.R

/** Marker of the balance chart: the highlighted entry's date and formatted balance. */
class BalanceMarker(context: Context, chart: Chart<*>) : MarkerView(context, R.layout.balance_marker) {
    private val text: TextView = findViewById(R.id.balance_marker_text)

    init {
        // Gives the marker its chart so it can be placed against that chart's bounds when drawn.
        chartView = chart
    }

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        val label = e?.data as? ChartEntryLabel
        // An entry with no ChartEntryLabel, or no entry at all, shows empty text.
        text.text = if (label != null) "${label.label}: ${label.amount}" else ""
        // Called after the text is set, so the marker is measured with its new content.
        super.refreshContent(e, highlight)
    }
}
