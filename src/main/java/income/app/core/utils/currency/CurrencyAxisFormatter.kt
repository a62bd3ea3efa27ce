/*
 * Formats chart axis values as money with a fixed symbol, for example "$" with 1500f gives "$1500"
 * and 2.5f gives "$2.5".
 */
package income.app.core.utils.currency

import com.github.mikephil.charting.formatter.ValueFormatter
import java.math.BigDecimal
import java.math.RoundingMode

/** Y-axis labels: the currency symbol before the value. */
class CurrencyAxisFormatter(private val symbol: String) : ValueFormatter() {
    /**
     * The value is rounded half-up to cents and trailing zeros are dropped; toPlainString keeps
     * 1500 from turning into 1.5E+3.
     */
    override fun getFormattedValue(value: Float): String =
        symbol + BigDecimal(value.toDouble()).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
}
