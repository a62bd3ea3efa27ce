package app.income.core.ui.chart

import com.github.mikephil.charting.formatter.ValueFormatter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Labels a time axis (x values are epoch milliseconds) by the name of [style]: MONTH gives "Mar",
 * MONTH_DAY gives "12", WEEKDAY gives "Tue"; any other name gives "12 Mar".
 */
class DateAxisFormatter(style: Enum<*>) : ValueFormatter() {

    private val format = SimpleDateFormat(
        when (style.name) {
            "MONTH" -> "MMM"
            "MONTH_DAY" -> "d"
            "WEEKDAY" -> "EEE"
            else -> "d MMM"
        },
        Locale.getDefault()
    )

    override fun getFormattedValue(value: Float): String = format.format(Date(value.toLong()))
}
