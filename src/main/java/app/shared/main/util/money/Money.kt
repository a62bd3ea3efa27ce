package app.shared.main.util.money

import app.base.core.helpers.money.MoneyFormatter
import pw.mivorio.myincome.data.model.Currency
import pw.mivorio.myincome.prefs.model.Settings
import java.math.BigDecimal

/** Money amounts shown with their currency; same output as [MoneyFormatter]. */
object Money {
    fun format(currency: Currency, amount: BigDecimal, pattern: Settings): String =
        MoneyFormatter.format(currency.symbol, amount, pattern)
}
