package pw.mivorio.myincome.insights.stats

import com.github.mikephil.charting.formatter.ValueFormatter
import java.text.NumberFormat
import java.util.Locale

/**
 * Y-axis amounts of the stats chart, whole numbers followed by the currency code.
 */
class ValueAxisFormatter(private val currencyCode: String) : ValueFormatter() {
    private val format = NumberFormat.getIntegerInstance(Locale.US)

    override fun getFormattedValue(value: Float): String = "${format.format(value.toDouble())} $currencyCode"
}
