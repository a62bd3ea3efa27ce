package pw.mivorio.myincome.domain.model

import app.format.SeparatorStyle
import kotlinx.serialization.Serializable

/** How amounts are written: separators, the side of the currency symbol, and decimals. */
@Serializable
data class CurrencyFormat(
    /** The grouping and decimal separators ("1,234.50", "1 234,50", ...). */
    val separatorStyle: SeparatorStyle,
    /** True when the symbol comes before the number ("$10"), false when after ("10 zł"). */
    val symbolFirst: Boolean,
    /** True to show two decimals on whole amounts too ("1,200.00" instead of "1,200"). */
    val alwaysShowDecimals: Boolean,
)
