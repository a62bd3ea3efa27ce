/*
 * Converts the base amount into the secondary currency with a rate from lookup, writes the result
 * into a text field state, and raises the loading flag while the work runs.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import app.currency.CurrencyCode
import java.math.BigDecimal
import java.math.RoundingMode

class ConvertedAmountLoader(
    private val lookup: suspend (CurrencyCode, CurrencyCode) -> BigDecimal,
    private val params: Loaded,
    private val loading: MutableState<Boolean>,
    private val result: MutableState<TextFieldValue>
) {
    suspend fun load() {
        // If lookup throws, result keeps its old value.
        loading.value = true
        try {
            val baseMoney = params.baseMoney
            val rate = lookup(CurrencyCode(baseMoney.currency.code), CurrencyCode(params.secondaryMoney.currency.code))
            // Rounds to two places with HALF_UP: 12.345 × 1.1 = 13.5795 gives 13.58. toPlainString
            // keeps the text out of exponent form.
            val converted = baseMoney.amount.multiply(rate)
                .setScale(2, RoundingMode.HALF_UP)
                .toPlainString()
            // Places the cursor after the last character.
            result.value = TextFieldValue(text = converted, selection = TextRange(converted.length))
        } finally {
            // Runs on success, failure or cancellation, so loading is reset to false every time.
            loading.value = false
        }
    }
}
