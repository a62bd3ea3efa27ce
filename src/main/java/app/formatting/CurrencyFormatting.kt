package app.formatting

import app.settings.model.Settings
import java.math.BigDecimal
import util.AppUtils
import util.formatCurrencyWith

/** [amount] in the main currency, as the settings' currency format writes it. */
fun formatCurrency(amount: BigDecimal, settings: Settings): String =
    AppUtils.formatCurrencyWith(amount, settings.general.mainCurrency, settings.general.currencyFormat)
