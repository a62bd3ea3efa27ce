package app.purchase

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** The range as "start – end" in [locale]'s medium date style; one date when it is a single day. */
fun ClosedRange<LocalDate>.formatDateRange(locale: java.util.Locale): String {
    val formatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withLocale(locale)
    return if (start == endInclusive) start.format(formatter)
    else "${start.format(formatter)} – ${endInclusive.format(formatter)}"
}
