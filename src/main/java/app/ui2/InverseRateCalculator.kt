/*
 * After a 100 ms wait, parses the input text and divides it by the base amount to get a rate with
 * eight decimal places. Stores null when parsing fails or when the scale check rejects the input.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import app.dispatch2.DecimalUtils
import kotlinx.coroutines.delay
import java.math.BigDecimal
import java.math.RoundingMode

class InverseRateCalculator(
    private val data: Loaded,
    private val inputState: MutableState<TextFieldValue>,
    private val outputState: MutableState<BigDecimal?>
) {
    suspend fun run() {
        delay(100)

        val inputAmount = inputState.value.text.toBigDecimalOrNull()
        val baseAmount = data.baseMoney.amount

        val result = when {
            inputAmount == null -> null
            // Non-whole input must have the same scale as the base amount, as judged by
            // DecimalUtils. For example, input 12 with base 10.00 gives 1.20000000.
            !DecimalUtils.isWholeNumber(inputAmount) &&
                    DecimalUtils.scaleOf(baseAmount) != DecimalUtils.scaleOf(inputAmount) -> null
            else -> inputAmount.divide(baseAmount, 8, RoundingMode.HALF_UP)
        }
        outputState.value = result
    }
}
