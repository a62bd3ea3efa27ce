package app.currency

import kotlinx.serialization.Serializable

/**
 * How amounts are written: the grouping and decimal separators, the side of the currency symbol,
 * and whether whole amounts keep their decimals. Stored as JSON in the currency_format preference.
 */
@Serializable
data class CurrencyFormat(
    val separatorStyle: SeparatorStyle,
    val symbolFirst: Boolean,
    val alwaysShowDecimals: Boolean,
)
