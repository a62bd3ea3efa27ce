/*
 * Turns the model's pending user message into localized text in messageState, then calls onDone.
 * Each known message maps to a string resource. The success message for a main currency change is
 * formatted with the new currency's code. A null message leaves the state untouched and skips
 * onDone.
 */
package app.dispatch

import android.content.Context
import androidx.compose.runtime.MutableState
import app.currency.CurrencyCode
import pw.mivorio.myincome.R

class ErrorMessageJob(
    private val model: LoadedState,
    private val context: Context,
    private val onDone: () -> Unit,
    private val messageState: MutableState<String?>,
) {

    fun run() {
        when (val message = model.userMessage) {
            ConversionRatesFailed -> {
                messageState.value = context.getString(R.string.error_currency_conversion_rates_failed)
                onDone()
            }
            ConversionCurrencyInvalid -> {
                messageState.value = context.getString(R.string.error_currency_conversion_currency_invalid)
                onDone()
            }
            ConversionFailed -> {
                messageState.value = context.getString(R.string.error_currency_conversion_generic_failed)
                onDone()
            }
            is MainCurrencyChangeSuccess -> {
                // The code is wrapped in CurrencyCode before it is passed as the format argument.
                messageState.value = context.getString(
                    R.string.settings_changed_main_currency_success,
                    CurrencyCode(message.newCurrency.code),
                )
                onDone()
            }
            null -> Unit
        }
    }
}
