package app.utils

import app.currency.Currency
import java.math.BigDecimal
import java.time.LocalDate
import pw.mivorio.myincome.domain.model.CurrencyFormat
import util.AppUtils
import util.formatCurrencyWith as appFormatCurrencyWith

/** The days from [start] to [end], both included. */
fun createClosedRange(start: LocalDate, end: LocalDate): ClosedRange<LocalDate> = start..end

/** [amount] in [currency], written in [format]. */
fun formatCurrencyWith(amount: BigDecimal, currency: Currency, format: CurrencyFormat): String =
    AppUtils.appFormatCurrencyWith(amount, currency, format)
