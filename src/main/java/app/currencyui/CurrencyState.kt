package app.currencyui

import app.currency.Currency

/**
 * The currencies of the transaction form's amounts: None before the form is loaded, else the
 * entered amount's currency and the one it is compared with (null while unknown).
 */
sealed class CurrencyState {
    data object None : CurrencyState()

    data class Selected(val currency: Currency, val secondaryCurrency: Currency?) : CurrencyState()

    companion object {
        fun from(pair: Pair<Currency, Currency?>): CurrencyState = Selected(pair.first, pair.second)
    }
}
