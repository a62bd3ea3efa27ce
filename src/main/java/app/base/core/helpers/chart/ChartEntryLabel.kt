package app.base.core.helpers.chart

/**
 * The text a chart entry carries for its marker: the formatted value and the label of its x
 * position. Callers fill the fields under the names they use (prefix/data, xFmt/yFmt, text/value);
 * [account] is the account a forecast line belongs to, if any.
 */
data class ChartEntryLabel(
    val account: Any? = null,
    val name: String? = null,
    val text: String? = null,
    val value: String? = null,
    val prefix: String? = null,
    val data: String? = null,
    val xFmt: String? = null,
    val yFmt: String? = null,
) {
    /** The x label: text, prefix or xFmt, whichever was given. */
    val label: String? get() = text ?: prefix ?: xFmt
    /** The formatted value: value, data or yFmt, whichever was given. */
    val amount: String? get() = value ?: data ?: yFmt
}
