package pw.mivorio.myincome.domain.model

/** How amounts are written beside their currency symbol. */
data class CurrencyFormat(
    /** True when the symbol comes before the number ("$10"), false when after ("10 zł"). */
    val symbolFirst: Boolean,
)
