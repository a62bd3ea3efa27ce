/*
 * Holds a ViewState snapshot of the loaded settings and currency data. As a data class, its
 * equality and copy() cover all seven properties.
 */
package app.dispatch

import app.currency.Currency
import app.settings.model.AppTheme

data class LoadedState(
    val userMessage: ConversionOutcome?,
    val isPremium: Boolean,
    val appLockEnabled: Boolean,
    val appTheme: AppTheme,
    val mainCurrency: Currency,
    val mainCurrencyChangeStatus: ConversionState,
    val premiumPurchases: List<*>
) : ViewState()
