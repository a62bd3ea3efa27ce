package pw.mivorio.myincome.account.accountcreate

import java.math.BigDecimal
import pw.mivorio.myincome.data.model.Currency

/**
 * Sets the exchange rate for the chosen currency: one for the main currency, else the stored
 * rate of that currency against the main one.
 */
suspend fun AccountCurrencySideEffect(viewModel: AccountCreateViewModel, currency: Currency) {
    viewModel.exchangeRateInput.value =
        if (currency.code == viewModel.mainCurrency.code) BigDecimal.ONE
        else viewModel.currencyHelper.getDefaultExchangeRate(currency.code)
}
