package pw.mivorio.myincome.utils.format

import com.github.mikephil.charting.formatter.ValueFormatter
import pw.mivorio.myincome.data.model.Currency
import java.text.NumberFormat
import java.util.Locale

/**
 * Y-axis amounts as whole numbers in the currency's locale.
 */
class YAxisFormatter(locale: Locale) : ValueFormatter() {
    private val format = NumberFormat.getIntegerInstance(locale)

    override fun getFormattedValue(value: Float): String = format.format(value.toDouble())
}

/** A locale whose currency is this one, else the default locale. */
val Currency.locale: Locale
    get() = Locale.getAvailableLocales().firstOrNull { l ->
        l.country.isNotEmpty() && runCatching { java.util.Currency.getInstance(l).currencyCode == code }.getOrDefault(false)
    } ?: Locale.getDefault()
