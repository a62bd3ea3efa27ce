package pw.mivorio.myincome.utils.format

import pw.mivorio.myincome.prefs.model.Settings
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * Formats an amount with two decimals followed by its currency code, e.g. "1,234.50 USD".
 */
object AmountFormatter {
    @Suppress("UNUSED_PARAMETER")
    fun format(currencyCode: String, amount: BigDecimal, settings: Settings): String =
        DecimalFormat("#,##0.00").format(amount.setScale(2, RoundingMode.HALF_UP)) + " " + currencyCode
}
