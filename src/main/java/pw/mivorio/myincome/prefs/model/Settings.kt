package pw.mivorio.myincome.prefs.model

/**
 * The user's amount format, read from the "amount_format" preference: 0 gives 1,234.56,
 * 1 gives 1.234,56, 2 gives 1 234,56. [decimalSeparator] and [groupingSeparator] follow from it.
 */
data class Settings(val amountFormat: Int) {
    val decimalSeparator: Char get() = if (amountFormat == 0) '.' else ','
    val groupingSeparator: Char
        get() = when (amountFormat) {
            0 -> ','
            1 -> '.'
            else -> ' '
        }
}
