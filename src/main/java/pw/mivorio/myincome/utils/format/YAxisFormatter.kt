package pw.mivorio.myincome.utils.format

import com.github.mikephil.charting.formatter.ValueFormatter
import java.text.NumberFormat
import java.util.Locale

/**
 * Y-axis amounts as whole numbers in the currency's locale.
 */
class YAxisFormatter(locale: Locale) : ValueFormatter() {
    private val format = NumberFormat.getIntegerInstance(locale)

    override fun getFormattedValue(value: Float): String = format.format(value.toDouble())
}
