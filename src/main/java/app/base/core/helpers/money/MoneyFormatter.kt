package app.base.core.helpers.money

import pw.mivorio.myincome.prefs.model.Settings
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

/** Formats an amount with two decimals in the user's amount format, the symbol first: "$1,234.50". */
object MoneyFormatter {
    fun format(symbol: String, amount: BigDecimal, settings: Settings): String {
        val symbols = DecimalFormatSymbols().apply {
            decimalSeparator = settings.decimalSeparator
            groupingSeparator = settings.groupingSeparator
            minusSign = '-'
        }
        val number = DecimalFormat("#,##0.00", symbols).apply { roundingMode = RoundingMode.HALF_UP }
        return if (amount.signum() < 0) "-$symbol${number.format(amount.abs())}" else "$symbol${number.format(amount)}"
    }
}
