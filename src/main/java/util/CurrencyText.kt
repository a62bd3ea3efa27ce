package util

import app.currency.Currency
import pw.mivorio.myincome.domain.model.CurrencyFormat
import app.format.SeparatorStyle
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * [amount] as text in [format]: two decimals (dropped for whole amounts unless alwaysShowDecimals),
 * the grouping and decimal separators of its separatorStyle, and [currency]'s symbol before or
 * after the number (with a space when the currency is spaced). A minus sign leads the text.
 */
fun AppUtils.formatCurrencyWith(amount: BigDecimal, currency: Currency, format: CurrencyFormat): String {
    val scaled = amount.abs().setScale(2, RoundingMode.HALF_UP)
    val whole = scaled.toBigInteger().toString()
    val cents = scaled.toPlainString().substringAfter('.')
    val (group, decimal) = when (format.separatorStyle) {
        SeparatorStyle.COMMA_DOT, SeparatorStyle.INDIAN -> "," to "."
        SeparatorStyle.SPACE_DOT -> " " to "."
        SeparatorStyle.SPACE_COMMA -> " " to ","
        SeparatorStyle.DOT_COMMA -> "." to ","
    }
    // Indian grouping: the last three digits, then groups of two ("12,34,567").
    val groups = if (format.separatorStyle == SeparatorStyle.INDIAN && whole.length > 3)
        whole.dropLast(3).reversed().chunked(2).map { it.reversed() }.reversed() + whole.takeLast(3)
    else whole.reversed().chunked(3).map { it.reversed() }.reversed()
    val showDecimals = format.alwaysShowDecimals || scaled.stripTrailingZeros().scale() > 0
    val number = groups.joinToString(group) + if (showDecimals) decimal + cents else ""
    val space = if (currency.spaced) " " else ""
    val text = if (format.symbolFirst) currency.symbol + space + number else number + space + currency.symbol
    return if (amount.signum() < 0) "-$text" else text
}
