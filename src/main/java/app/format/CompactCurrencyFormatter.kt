/*
 * Turns an axis value into a short currency label, scaling large magnitudes to at most one decimal
 * with a suffix. The currency symbol goes before or after the number as CurrencyFormat directs,
 * and the sign is restored in front of the whole label.
 */
package app.format

import app.currency.Currency
import com.patrykandpatrick.vico.core.cartesian.CartesianMeasuringContext
import com.patrykandpatrick.vico.core.cartesian.axis.Axis
import com.patrykandpatrick.vico.core.cartesian.data.CartesianValueFormatter
import pw.mivorio.myincome.domain.model.CurrencyFormat
import kotlin.math.abs

/**
 * Formats values as compact currency strings (e.g., 1.5k, 12M).
 *
 * @param currency The [Currency] instance to use for the symbol.
 * @param currencyFormat The [CurrencyFormat] instance to determine symbol placement.
 */
class CompactCurrencyFormatter(
    private val currency: Currency,
    private val currencyFormat: CurrencyFormat,
) : CartesianValueFormatter {

    /**
     * findLast depends on these keys being in ascending order, which mapOf keeps.
     */
    private val suffixes = mapOf(
        1_000L to "k",
        1_000_000L to "M",
        1_000_000_000L to "G",
        1_000_000_000_000L to "T",
        1_000_000_000_000_000L to "P",
        1_000_000_000_000_000_000L to "E"
    )

    override fun format(
        context: CartesianMeasuringContext,
        value: Double,
        verticalAxisPosition: Axis.Position.Vertical?,
    ): String {
        // The fraction is truncated first, so 12999.9 is treated as 12999.
        val absValue = abs(value.toLong())

        // Values below 10000 are shown whole, so 9999 stays 9999.
        val valueString = if (absValue < 10000) {
            absValue.toString()
        } else {
            val suffixEntry = suffixes.entries.findLast { it.key <= absValue }

            if (suffixEntry == null) {
                absValue.toString()
            } else {
                val (magnitude, suffix) = suffixEntry
                // Dividing by a tenth of the magnitude keeps one truncated decimal: 12345 becomes
                // 123, shown as 12.3k, while 20000 becomes 200, shown as 20k.
                val scaledValue = absValue / (magnitude / 10)
                if (scaledValue % 10 == 0L) {
                    "${scaledValue / 10}$suffix"
                } else {
                    "${(scaledValue / 10.0)}$suffix"
                }
            }
        }

        val spacer = if (currency.spaced) " " else ""
        val currencyString = if (currencyFormat.symbolFirst) {
            "${currency.symbol}$spacer$valueString"
        } else {
            "$valueString$spacer${currency.symbol}"
        }

        // The original Double is tested, so a value of -0.5 still gets a minus sign even though it
        // truncates to 0.
        return if (value < 0) "-$currencyString" else currencyString
    }
}
