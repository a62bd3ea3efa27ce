@file:JvmName("CurrencyCodes")

package app.currency

import java.util.Locale

/** An ISO 4217 currency code, three uppercase letters such as "EUR"; anything else throws. */
data class CurrencyCode(val code: String) {
    init {
        requireCurrencyCode(code)
    }
}

/**
 * Throws IllegalArgumentException unless [code] is three uppercase letters: "EUR" passes, "eur"
 * and "EURO" fail. Only length and case are checked.
 */
fun requireCurrencyCode(code: String) {
    require(code.length == 3 && code.uppercase(Locale.ROOT) == code) {
        "Currency code must be 3 uppercase letters, got: $code"
    }
}
