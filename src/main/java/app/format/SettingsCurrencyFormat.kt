package app.format

import app.settings.model.Settings
import java.math.BigDecimal
import util.AppUtils
import util.formatCurrencyWith

/** [amount] in the main currency, written in the currency format of [settings]. */
fun formatCurrency(amount: BigDecimal, settings: Settings): String =
    AppUtils.formatCurrencyWith(amount, settings.general.mainCurrency, settings.general.currencyFormat)
