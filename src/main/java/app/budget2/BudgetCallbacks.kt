package app.budget2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import app.currency.CurrencyTable
import app.currency.Currency
import app.currency.CurrencyCode

/**
 * kind 0 toggles a Boolean flag, kind 1 stores an index, and any other value stores a currency.
 */
internal class BudgetCallbacks(
    private val focusManager: FocusManager,
    private val state: MutableState<Any?>,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (kind) {
            0 -> {
                // The passed value is ignored; the stored flag is toggled instead.
                it as Boolean
                state.value = !(state.value as Boolean)
                focusManager.clearFocus()
            }
            1 -> {
                val index = it as Int
                focusManager.clearFocus()
                state.value = index
            }
            else -> {
                val code = it as String
                // Rejects "usd" or "EURO" with IllegalArgumentException.
                require(code.length == 3 && code.uppercase() == code) { "Currency code must be 3 uppercase letters, got: $code" }
                // Codes missing from the currency table get a Currency built from the code itself.
                state.value = CurrencyTable.currenciesByCode[CurrencyCode(code)] ?: Currency(code, code, true)
                focusManager.clearFocus()
            }
        }
    }
}
