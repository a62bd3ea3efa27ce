package app.income.core.common.util

import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/** [amount] as money in the currency [currencyCode], written the way [locale] writes it. */
fun numberFormat(currencyCode: String, amount: BigDecimal, locale: Locale): String =
    NumberFormat.getCurrencyInstance(locale).apply {
        runCatching { currency = Currency.getInstance(currencyCode) }
    }.format(amount)
