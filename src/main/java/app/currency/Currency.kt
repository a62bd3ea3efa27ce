package app.currency

/**
 * A currency as the Compose version shows it: its ISO [code], the [symbol] printed beside
 * amounts, and whether a space separates the symbol from the number ([spaced]). Some callers
 * name it `Currency2`.
 */
data class Currency(
    val code: String,
    val symbol: String,
    val spaced: Boolean,
)
