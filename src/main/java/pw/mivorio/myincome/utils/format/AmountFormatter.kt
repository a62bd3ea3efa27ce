package pw.mivorio.myincome.utils.format

import app.base.core.helpers.money.MoneyFormatter
import pw.mivorio.myincome.prefs.model.Settings
import java.math.BigDecimal

/**
 * Formats an amount with two decimals in the user's amount format, followed by its currency code,
 * e.g. "1,234.50 USD".
 */
object AmountFormatter {
    fun format(currencyCode: String, amount: BigDecimal, settings: Settings): String =
        MoneyFormatter.format("", amount, settings) + " " + currencyCode
}
