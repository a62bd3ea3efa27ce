package app.core.common.util.format

import app.base.core.helpers.money.MoneyFormatter
import pw.mivorio.myincome.prefs.model.Settings
import java.math.BigDecimal

/** Formats an amount with a currency symbol; same output as [MoneyFormatter]. */
object CurrencyFormatter {
    fun format(symbol: String, amount: BigDecimal, settings: Settings): String =
        MoneyFormatter.format(symbol, amount, settings)
}
