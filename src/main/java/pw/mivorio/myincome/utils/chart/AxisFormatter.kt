package pw.mivorio.myincome.utils.chart

import com.github.mikephil.charting.formatter.ValueFormatter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** What an x-axis label of a time chart shows. */
enum class AxisUnit { MONTH, YEAR }

/**
 * Labels x values that are times in milliseconds with their month or year.
 */
class AxisFormatter(unit: AxisUnit) : ValueFormatter() {
    private val format = SimpleDateFormat(if (unit == AxisUnit.MONTH) "MMM" else "yyyy", Locale.US)

    override fun getFormattedValue(value: Float): String = format.format(Date(value.toLong()))
}
